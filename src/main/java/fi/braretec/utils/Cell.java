package fi.braretec.utils;

/**
 * A cell of a grid, and its packing into one int: the column in the high 16 bits, the row in the
 * low 16 bits.
 */
public final class Cell {
	public final int gridX;
	public final int gridY;

	public Cell(int gridX, int gridY) {
		this.gridX = gridX;
		this.gridY = gridY;
	}

	public static int packCell(int gridX, int gridY) {
		return (gridX << 16) | (gridY & 0xFFFF);
	}

	public static Cell unpackCell(int packed) {
		return new Cell(packed >> 16, (short) (packed & 0xFFFF));
	}
}
