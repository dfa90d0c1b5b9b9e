/*
 * Stand-in for the WiEngine engine, which no registry serves: no rendering, only what the game calls.
 * Every engine object has a pointer, the number the game keeps to find it again.
 */
package com.wiyun.engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class WYObject {
	private static final Map<Integer, WeakReference<WYObject>> handles = new HashMap<Integer, WeakReference<WYObject>>();
	private static int lastPointer;
	private final int pointer;

	protected WYObject() {
		pointer = ++lastPointer;
		// Objects that nothing holds any more are let go, as released ones are in the engine.
		if (pointer % 1024 == 0) {
			for (Iterator<WeakReference<WYObject>> i = handles.values().iterator(); i.hasNext();) {
				if (i.next().get() == null) {
					i.remove();
				}
			}
		}
		handles.put(pointer, new WeakReference<WYObject>(this));
	}

	/** A handle for the object at an existing pointer. */
	protected WYObject(int pointer) {
		this.pointer = pointer;
	}

	/** The object at that pointer, or null for 0 or an object that is gone. */
	protected static WYObject find(int pointer) {
		WeakReference<WYObject> handle = handles.get(pointer);
		return handle == null ? null : handle.get();
	}

	/** Frees the pointer, as the engine frees a node removed with cleanup: it finds nothing after. */
	protected void release() {
		handles.remove(pointer);
	}

	public int getPointer() {
		return pointer;
	}

	public WYObject autoRelease() {
		return this;
	}

	public void autoRelease(boolean release) {
	}
}
