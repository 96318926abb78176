/*
 * Base for loading stages, giving them a fixed, empty finish step.
 */
package app.core2;

public abstract class BaseLoadingStage implements LoadingStage{

	public BaseLoadingStage() {	}
		
	@Override
	public final void finish() {}
}
