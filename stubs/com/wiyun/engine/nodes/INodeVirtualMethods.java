/* Stand-in for the WiEngine engine's node callbacks, as a scene enters and leaves the screen. */
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
	void jOnEnter();

	void jOnExit();
}
