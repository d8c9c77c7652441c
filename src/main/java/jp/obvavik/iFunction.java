package jp.obvavik;

/**
 * Contract for objects that expose separate Motion and Render steps.
 */
abstract interface iFunction
{
	public abstract void Motion();
	public abstract void Render();
}
