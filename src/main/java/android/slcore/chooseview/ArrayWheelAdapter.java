package android.slcore.chooseview;

import android.slcore.ObjectJudge;

/**
 * The simple Array wheel adapter
 *
 */
public class ArrayWheelAdapter implements WheelAdapter {

	// items
	private String items[] = null;
	// length
	private int length;

	/** The default items length */
	public static final int DEFAULT_LENGTH = -1;

	/**
	 * Constructor
	 *
	 * @param items the items
	 * @param length the max items length
	 */
	public ArrayWheelAdapter(String[] items, int length) {
		this.items = items;
		// Returned unchanged by getMaximumLength. DEFAULT_LENGTH is -1.
		this.length = length;
	}

	/**
	 * Contructor
	 *
	 * @param items the items
	 */
	public ArrayWheelAdapter(String[] items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// A missing or empty array yields an empty string instead of failing.
		if (ObjectJudge.isNullOrEmpty(items)) {
			return "";
		}

		// Indexes outside the array also give an empty string, so the wheel can ask past the ends.
		if (index >= 0 && index < items.length) {
			return (items[index].toString());
		}
		return "";
	}

	@Override
	public int getItemsCount() {
		if (ObjectJudge.isNullOrEmpty(items)) {
			return 0;
		}
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
