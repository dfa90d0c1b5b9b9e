/* Stand-in for the WiEngine engine's scheduler: the Director's frames fire each timer every interval. */
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

public final class Scheduler {
	private static final Scheduler instance = new Scheduler();
	private final List<Timer> timers = new ArrayList<Timer>();

	public static Scheduler getInstance() {
		return instance;
	}

	public void schedule(Timer timer) {
		timer.elapsed = 0;
		timers.add(timer);
	}

	public void unschedule(Timer timer) {
		timers.remove(timer);
	}

	void unscheduleAll() {
		timers.clear();
	}

	void tick(float dt) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			timer.elapsed += dt;
			while (timer.elapsed >= timer.interval && timers.contains(timer)) {
				timer.elapsed -= timer.interval;
				timer.selector.invoke();
			}
		}
	}
}
