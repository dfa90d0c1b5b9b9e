package com.ixrovo.cloudbird.config;

/**
 * An enemy or pickup on screen: its sprite's pointer, the score it is worth, and whether it has
 * already been hit or knocked away.
 */
public final class EnemyEntry {
	private final int pointer;
	private final int score;
	private boolean hit;

	public EnemyEntry(int pointer, int score) {
		this.pointer = pointer;
		this.score = score;
	}

	public int getPointer() {
		return pointer;
	}

	public int getScore() {
		return score;
	}

	public boolean isHit() {
		return hit;
	}

	public void markHit() {
		hit = true;
	}
}
