/*
 * Stand-in for the WiEngine engine's selector: calls the target's public method named by a
 * signature such as "timeLine(float)", "changeBackground(int, int)" or "playAgain", with its
 * arguments.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TargetSelector {
	private final Object target;
	private final String name;
	private final int argumentCount;
	private final Object[] arguments;

	public TargetSelector(Object target, String signature, Object[] arguments) {
		this.target = target;
		int open = signature.indexOf('(');
		name = open < 0 ? signature : signature.substring(0, open);
		String types = open < 0 ? "" : signature.substring(open + 1, signature.indexOf(')')).trim();
		argumentCount = types.length() == 0 ? 0 : types.split(",").length;
		this.arguments = arguments == null ? new Object[0] : arguments;
	}

	public void invoke() {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == argumentCount) {
				try {
					method.invoke(target, arguments);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw new IllegalStateException(cause);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				return;
			}
		}
		throw new IllegalArgumentException("no method " + name + " with " + argumentCount + " arguments in " + target.getClass());
	}
}
