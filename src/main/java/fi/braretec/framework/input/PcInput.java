package fi.braretec.framework.input;

import fi.braretec.framework.Worker;

/**
 * Abstract input that must also meet the Worker and Runnable contracts; it declares no members of
 * its own.
 */
public abstract class PcInput extends BaseInput implements Worker, Runnable {

		/**
		 * Named cursor states, one for each kind of pointer interaction.
		 */
		public enum StandardCursor {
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
}
