/*
 * Adapts a list of SelectableCounter, shared with its owner, to RecyclerView rows, with at most
 * one selected entry at a time. Swipes, moves, clicks and counter changes are forwarded to a
 * CounterListCallback listener, which is also asked to refresh the menu whenever the selection
 * changes. Each row holder shows a counter's value and name and is highlighted while its entry is
 * selected.
 */
package de.melbebex.thingcounter.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.fragments.SelectableCounter;
import de.melbebex.thingcounter.model.CounterFacade;

import java.util.List;

public class CounterListAdapter extends RecyclerView.Adapter<CounterListAdapter
		.ListItemViewHolder> implements
		ItemTouchListener {

	/**
	 * The owner's list reference is kept as it is, so removals made by the owner show up here and
	 * must be followed by notifications.
	 */
	private final List<SelectableCounter> counters;

	private CounterListCallback listener;

	/**
	 * Either null or the one selected entry, whose isSelected flag is kept true while it is held
	 * here.
	 */
	private SelectableCounter selectedItem;

	public CounterListAdapter(List<SelectableCounter> counters) {
		this.counters = counters;

	}

	private void selectItem(int position) {
		selectedItem = counters.get(position);
		selectedItem.setSelected(true);
		if (listener != null) {
			listener.refreshMenu();
		}
	}

	/**
	 * Clears the flag and the reference, then notifies the row so it redraws without its
	 * highlight.
	 */
	private void deselectItem(int index) {
		selectedItem = counters.get(index);
		selectedItem.setSelected(false);
		selectedItem = null;

		if (listener != null) {
			listener.refreshMenu();
		}
		notifyItemChanged(index);
	}

	@Override
	public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(R.layout.counter_list_item, parent, false);
		// The listener is passed in when a holder is created, so setListener must come before the
		// first holder exists, as it does in loadCounters.
		return new ListItemViewHolder(v, listener);
	}

	@Override
	public void onBindViewHolder(ListItemViewHolder holder, int position) {
		holder.bindCounter(counters.get(position));
	}

	@Override
	public int getItemCount() {
		return counters.size();
	}

	@Override
	public long getItemId(int position) {
		// Returning the counter id keeps item ids stable across reloads, which setHasStableIds
		// depends on.
		return counters.get(position).getFacade().getId();
	}

	//
	// ItemTouchListener
	//

	@Override
	public void onItemSwiped(int position) {
		if (listener != null) {
			listener.onCounterRemoved(position);
		}
	}

	@Override
	public void onItemMoved(int from, int to) {
		if (listener != null) {
			listener.onItemMoved(from, to);
		}
	}

	/**
	 * Example: with position 0 selected, selecting position 2 first deselects 0 and redraws it,
	 * then selects 2. Passing false only clears the selection.
	 */
	@Override
	public void onItemSelected(int position, boolean selected) {
		// Clearing first keeps a single selection.
		clearSelection();
		if (selected) {
			selectItem(position);
		}
	}

	//
	// public
	//

	public void setListener(CounterListCallback listener) {
		this.listener = listener;
	}

	public boolean hasSelection() {
		return selectedItem != null;
	}

	public SelectableCounter getSelectedItem() {
		return selectedItem;
	}

	/**
	 * If the selected entry is no longer in the list, for example after deleteCounter removed it,
	 * indexOf returns -1. Then only the reference is dropped and the menu refreshed, since there
	 * is no row to redraw.
	 */
	public void clearSelection() {
		if (selectedItem != null) {
			int index = counters.indexOf(selectedItem);
			if (index > -1) {
				deselectItem(index);
			} else {
				selectedItem = null;
				if (listener != null) {
					listener.refreshMenu();
				}
			}
		}
	}

	//
	// internal classes
	//

	public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.counter_value)
		TextView value;
		@Bind(R.id.counter_name)
		TextView name;
		@Bind(R.id.content)
		CardView content;

		private CounterFacade counter;

		private final CounterListCallback listener;

		public ListItemViewHolder(View itemView, CounterListCallback listener) {
			super(itemView);
			this.listener = listener;
			ButterKnife.bind(this, itemView);
		}

		private void showValue(int value) {
			this.value.setText(String.valueOf(value));
		}

		//
		// public
		//

		void bindCounter(SelectableCounter counter) {
			// The facade is stored so the click handlers below can act on the counter this row
			// currently shows.
			this.counter = counter.getFacade();
			showValue(this.counter.getValue());
			name.setText(this.counter.getName());
			setHighlighted(counter.isSelected());
		}

		public void setHighlighted(boolean highlighted) {
			if (highlighted) {
				// The fixed grey marks a selected row, overriding the counter's own color.
				content.setCardBackgroundColor(0xFF999999);
			} else {
				content.setCardBackgroundColor(counter.getColor());
			}
		}

		//
		// onClick
		//

		@OnClick(R.id.counter_list_minus_button)
		void decreaseCounter() {
			if (listener != null) {
				// The value returned by the listener is written into the counter instance, so a
				// later bind shows it too. With no listener, neither the model nor the display
				// changes.
				int value = listener.decreaseCounter(counter);
				counter.getInstance().value = value;
				showValue(value);
			}
		}

		@OnClick(R.id.counter_list_plus_button)
		void increaseCounter() {
			if (listener != null) {
				int value = listener.increaseCounter(counter);
				counter.getInstance().value = value;
				showValue(value);
			}
		}

		@OnClick(R.id.content)
		void openDetailView() {
			if (listener != null) {
				listener.openCounter(counter);
			}
		}

		@OnLongClick(R.id.content)
		boolean startDrag() {
			if (listener != null) {
				listener.startDrag(this);
			}
			// Always returns true, so the long press is consumed even when there is no listener.
			return true;
		}
	}
}
