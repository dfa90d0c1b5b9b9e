/* Stand-in for the WiEngine engine's scene, the root that the Director runs. */
package com.wiyun.engine.nodes;

public class Scene extends Node {
	private INodeVirtualMethods virtualMethods;

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		virtualMethods = methods;
	}

	void onEnter() {
		if (virtualMethods != null) {
			virtualMethods.jOnEnter();
		}
	}

	void onExit() {
		if (virtualMethods != null) {
			virtualMethods.jOnExit();
		}
	}
}
