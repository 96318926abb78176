package fi.braretec.framework.input;

import app.core2.Stoppable;

/**
 * Abstract input that must also meet the Stoppable and Runnable contracts; it declares no members of
 * its own.
 */
public abstract class PcInput extends BaseInput implements Stoppable, Runnable {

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
