/*
 * Builds a particle emitter for drifting small sakura textures. The particles fall slowly under a
 * gravity of -30 on the y axis, are sent out in directions spread 20 degrees around 180, and start
 * about 26 dp across. The create method is the public way to get one.
 */
package com.ixrovo.cloudbird.config;

import com.obtavo.smallbird.R;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.utils.ResolutionIndependent;

public final class SakuraParticles extends QuadParticleSystem {
	protected SakuraParticles() {
		
		setDuration(-1);
		setParticleGravity(0,-30);
		setDirectionAngleVariance(180,20);
		setSpeedVariance(500,0);
		setLifeVariance(1.5F,0.5F);
		// The emission rate is the particle cap divided by the mean life of 1.5 s, so the emitter
		// keeps roughly as many particles alive as the pool allows.
		setEmissionRate(getMaxParticleCount()/getLife());
		setStartSizeVariance(ResolutionIndependent.resolveDp(26F),ResolutionIndependent.resolveDp(5F));
		setEndSizeVariance(-1,0);
		setTexture(Texture2D.makePNG(R.drawable.sakura_small));
		setBlendAdditive(false);
	}
	
	public static ParticleSystem create() {
		return new SakuraParticles();
	}
}
