/* Stand-in for the WiEngine engine's quad particle system; draws nothing. */
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {
	/** The pool size when none is given. */
	private static final int DEFAULT_PARTICLE_COUNT = 100;

	protected QuadParticleSystem() {
		super(DEFAULT_PARTICLE_COUNT);
	}
}
