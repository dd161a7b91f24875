package net.quarafen.repo_edit.jface.viewers;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a selection provider: a cell may be selected when all of them agree.
 */
class SelectionFilters implements ICellSelectionFilter {

	private final List<ICellSelectionFilter> filters = new ArrayList<ICellSelectionFilter>();

	void addfilter(ICellSelectionFilter filter) {
		filters.add(filter);
	}

	void removefilter(ICellSelectionFilter filter) {
		filters.remove(filter);
	}

	public boolean canSelect(Object element, int column) {
		for (ICellSelectionFilter filter : filters)
			if (!filter.canSelect(element, column))
				return false;
		return true;
	}
}
