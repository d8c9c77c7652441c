/*
 * Declares two per-frame hooks, Motion and Render, taking no arguments and returning nothing.
 */
package jp.obvavik;

interface iFunction
{
	void Motion();
	void Render();
}
