package fi.braretec.framework.input;

	/**
	 * Named cursor states, one for each kind of pointer interaction.
	 */
	public enum PcInput$StandardCursor {
		Normal, 
		OnListItem,
		GrabMove,
		OnButton,
		OnButtonDoubleClick,
		OnButtonBothMouseButtons,
		DragAndPaint,
		DragVertical,
		DragHorizontal
	}
