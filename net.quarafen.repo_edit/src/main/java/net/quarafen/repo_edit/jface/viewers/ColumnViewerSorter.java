package net.quarafen.repo_edit.jface.viewers;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;

/**
 * This class provides a mechanism to set sort behavior to the viewer.
 */
public abstract class ColumnViewerSorter {
	private final ColumnViewer viewer;
	/**
	 * Created on the first setSorterColumn call and reused afterwards. getSortDirection throws
	 * until then.
	 */
	private Sorter sorter;

	/**
	 * Constructor.
	 * 
	 * @param viewer the {@link ColumnViewer}
	 * @throws IllegalArgumentException if specified viewer is <b>null</b>
	 */
	public ColumnViewerSorter(ColumnViewer viewer) {
		if(viewer == null) {
			throw new IllegalArgumentException();
		}

		this.viewer = viewer;
	}

	/**
	 * Returns the {@link ColumnViewer}.
	 * 
	 * @return the {@link ColumnViewer}
	 */
	public ColumnViewer getViewer() {
		return viewer;
	}

	/**
	 * Adds a column property.
	 * 
	 * @param columnIndex the column index
	 */
	public abstract void addColumn(int columnIndex);
	
	/**
	 * Sets a sorter column.
	 * 
	 * @param columnIndex the sorter column index
	 */
	protected void setSorterColumn(int columnIndex) {
		// The first call installs the sorter, which sorts. Later calls only change the column or
		// direction, so the viewer must be refreshed to re-sort.
		if(sorter == null) {
			sorter = new Sorter(columnIndex);
			viewer.setSorter(sorter);
		} else {
			sorter.setColumn(columnIndex);
			viewer.refresh();
		}
	}
	
	/**
	 * Get the sort direction.
	 * 
	 * @return one of the values defined in {@link SWT}: SWT.UP or SWT.DOWN
	 */
	protected int getSortDirection() {
		if(sorter == null) {
			throw new IllegalStateException();
		}
		return sorter.getDirection();
	}

	/**
	 * Returns the column text.
	 * 
	 * @param columnIndex the column index
	 * @param element the element
	 * @return column text
	 */
	private String getColumnText(int columnIndex, Object element) {
		CellLabelProvider labelProvider = getViewer().getLabelProvider(columnIndex);
		if(labelProvider instanceof ILabelProvider) {
			ILabelProvider colLabelProvider = (ILabelProvider)labelProvider;
			return colLabelProvider.getText(element);
		}
		return null;
	}
	
	/**
	 * Sorts the columns in the viewer. When a sortable column is selected, the content must be
	 * re-sorted. If the user selects the currently selected column, then the direction must be
	 * changed. If the user selects a different column , then that column becomes the current column
	 * and the sort direction must be set to ascending. Once the new column is configured, the
	 * content can be re-sorted.
	 */
	private class Sorter extends ViewerSorter {
		/**
		 * Ascending order is paired with SWT.DOWN and descending with SWT.UP. Callers get these
		 * values from getSortDirection.
		 */
		private static final int ASCENDING = SWT.DOWN;
		private static final int DESCENDING = SWT.UP;

		/** sorter column index */
		private int propertyIndex;
		/** one of the values defined in {@link SWT}: SWT.UP or SWT.DOWN */
		private int direction;

		/**
		 * Constructor.
		 * 
		 * @param column the column index
		 */
		public Sorter(int column) {
			setColumn(column);
		}

		/**
		 * Returns the sort direction.
		 * 
		 * @return the sort direction
		 */
		public int getDirection() {
			return direction;
		}

		/**
		 * Sets a property column.
		 * <p>
		 * if this property column was previously set, the sorting direction is reversed. Otherwise
		 * sorting direction is set to ascending.
		 * 
		 * @param column a property column
		 */
		public void setColumn(int column) {
			// The fields start at column 0 with no direction. A first sort on column 0 therefore
			// takes the toggle branch, and it still ends ascending.
			if(column == propertyIndex) {
				// Same column as last sort; toggle the direction
				direction = direction == ASCENDING ? DESCENDING : ASCENDING;
			} else {
				// New column; do an ascending sort
				propertyIndex = column;
				direction = ASCENDING;
			}

		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			if(viewer == null) {
				return 0;
			}
			
			// Autorow goes always at the end of the table regardless the sort.
			if(isAutorow(e1)) {
				if(isAutorow(e2)) {
					return 0;
				}
				return 1;
			} else if(isAutorow(e2)) {
				return -1;
			}

			return compareColumn(viewer, e1, e2);
		}
		
		/**
		 * Returns true if specified element is autorow.
		 * 
		 * @return true if specified element is autorow
		 */
		private boolean isAutorow(Object element) {
			if(element instanceof IAutorow) {
				return true;
			}
			
			if(element instanceof IAdaptable) {
				if(((IAdaptable)element).getAdapter(IAutorow.class) != null) {
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * Compares specified elements using sorter column.
		 * 
		 * @return compare result 
		 */
		private int compareColumn(Viewer viewer, Object e1, Object e2) {
			String text1 = getColumnText(propertyIndex, e1);
			String text2 = getColumnText(propertyIndex, e2);

			// A column without an ILabelProvider, or with a null label, sorts as empty text.
			if(text1 == null) {
				text1 = ""; //$NON-NLS-1$
			}

			if(text2 == null) {
				text2 = ""; //$NON-NLS-1$
			}

			int i = compareText(text1, text2);
			if(direction == DESCENDING) {
				i = -i;
			}

			return i;
		}

		/**
		 * Compares text1 to text2 using the content match rules. The result is negative if text1 is
		 * less than text2, 0 if they are equal and positive if text1 is greater than text2. This
		 * implementation compares any continuous sequence of digits as integers.
		 * 
		 * @param text1 first text
		 * @param text2 second text
		 * @return compare result 
		 */
		private int compareText(String text1, String text2) {

			// Texts that are equal under the comparator keep that result. Digit runs are compared
			// only when the texts differ.
			int result = getComparator().compare(text1, text2);
			if(result == 0) {
				return result;
			}
			
			Pattern p = Pattern.compile("\\d+");
			Matcher m1 = p.matcher(text1);
			Matcher m2 = p.matcher(text2);
			
			while(true) {
				if(!m1.find()) {
					return result;
				}
				if(!m2.find()) {
					return result;
				}
				
				// Digit runs are compared as numbers only while the text before them matches, and
				// that prefix includes earlier digit runs. Example: "a01b2" and "a1b3" fall back
				// to the plain result at the second run.
				String beforeDigit1 = text1.substring(0, m1.start());
				String beforeDigit2 = text2.substring(0, m2.start());
				if(getComparator().compare(beforeDigit1, beforeDigit2) != 0) {
					return result;
				}
				
				BigInteger digitValue1 = new BigInteger(m1.group());
				BigInteger digitValue2 = new BigInteger(m2.group());
				if(digitValue1.equals(digitValue2)) {
					continue;
				}
				
				// Example: "item10" and "item9" share the prefix "item", so 10 > 9 gives 1 and
				// "item10" sorts after "item9" when ascending.
				result = (digitValue1.compareTo(digitValue2) > 0) ? 1 : -1;
				return result;
			}
		}
	}
}
