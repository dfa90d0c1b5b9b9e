/* Stand-in for the WiEngine engine's particle system: keeps its settings and draws nothing. */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
	private final int maxParticleCount;
	private float duration;
	private float gravityX, gravityY;
	private float directionAngle, directionAngleVariance;
	private float speed, speedVariance;
	private float life, lifeVariance;
	private float emissionRate;
	private float startSize, startSizeVariance;
	private float endSize, endSizeVariance;
	private Texture2D texture;
	private boolean blendAdditive;

	protected ParticleSystem(int maxParticleCount) {
		this.maxParticleCount = maxParticleCount;
	}

	public static ParticleSystem from(int pointer) {
		return (ParticleSystem) find(pointer);
	}

	public int getMaxParticleCount() {
		return maxParticleCount;
	}

	public float getLife() {
		return life;
	}

	/** In seconds; -1 for an emitter that never stops. */
	public void setDuration(float duration) {
		this.duration = duration;
	}

	/**
	 * This setter only stores the values; the engine applies gravity to each live particle as it
	 * moves, but this stub creates and moves no particles, so the value has no effect here.
	 */
	public void setParticleGravity(float x, float y) {
		gravityX = x;
		gravityY = y;
	}

	public void setDirectionAngleVariance(float angle, float variance) {
		directionAngle = angle;
		directionAngleVariance = variance;
	}

	public void setSpeedVariance(float speed, float variance) {
		this.speed = speed;
		speedVariance = variance;
	}

	public void setLifeVariance(float life, float variance) {
		this.life = life;
		lifeVariance = variance;
	}

	public void setEmissionRate(float rate) {
		emissionRate = rate;
	}

	public void setStartSizeVariance(float size, float variance) {
		startSize = size;
		startSizeVariance = variance;
	}

	public void setEndSizeVariance(float size, float variance) {
		endSize = size;
		endSizeVariance = variance;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}
}
