/*
 * Runs an interactive tutorial screen with a bird on the left half that falls under gravity inside
 * the area of a guide sprite. The player makes it flap by touching a panel sprite on the right
 * half. A 0.03 s timer calls timeLine, which moves the bird with a fixed 0.02 s step and keeps it
 * between floorY and ceilingY. A touch on the panel sets an upward velocity and switches the wing
 * frame for 0.15 s. The back key unschedules the timer before returning to the menu.
 */
package com.ixrovo.cloudbird.help;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrovo.cloudbird.config.Textures;
import com.obtavo.smallbird.CloudBirdActivity;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class HelpLayer extends Layer {
	private float screenWidth = 0.0F;
	private float screenHeight = 0.0F;
	private float velocity;
	/**
	 * Sprites are stored as native pointers and rebuilt with SpriteEx.from each time they are
	 * used.
	 */
	private int buttonPointer;
	private int birdPointer;
	/**
	 * 0 means falling and 1 means flapping; wyTouchesBegan sets it to 1 and timeLine sets it back
	 * to 0.
	 */
	private int jumpState;
	private float gravity;
	private float jumpVelocity;
	private float maxVelocity;
	private float halfBirdHeight;
	private float ceilingY;
	private float floorY;
	private int cloud1Pointer;
	private int cloud2Pointer;
	private int cloud3Pointer;
	private int cloud4Pointer;
	/**
	 * Falling time since the last flap ended; the falling speed is derived from it.
	 */
	private float elapsed;
	private float timeStep = 0.02F;
	public Timer timer;

	public HelpLayer() {
		WYSize win = Director.getInstance().getWindowSize();
		screenWidth = win.width;
		screenHeight = win.height;

		makeBackground();
		SpriteEx bird = (SpriteEx) SpriteEx
				.make(Textures.birdFrames[0])
				.autoRelease();
		bird.setPosition(screenWidth / 4.F, screenHeight / 2.F);
		birdPointer = bird.getPointer();
		addChild(bird, 12);
		halfBirdHeight = bird.getHeight() / 2.F;

		jumpState = 0;
		gravity = ResolutionIndependent.resolveDp(600F);
		maxVelocity = ResolutionIndependent.resolveDp(220F);
		jumpVelocity = ResolutionIndependent.resolveDp(220F);


		SpriteEx curSprite = (SpriteEx) SpriteEx
				.make(Textures.helpPanelTop)
				.autoRelease();
		curSprite.setPosition(screenWidth * 3.F / 4.F, screenHeight / 2.F);
		buttonPointer = curSprite.getPointer();
		addChild(curSprite, 12);

		SpriteEx topSprite = curSprite;
		curSprite = (SpriteEx) SpriteEx
				.make(Textures.helpPanelBottom)
				.autoRelease();
		curSprite.setPosition(screenWidth * 3.F / 4.F,
				topSprite.getPositionY() + topSprite.getHeight() / 2.F
						+ curSprite.getHeight() / 2.F
						+ ResolutionIndependent.resolveDp(5F));
		addChild(curSprite, 12);

		curSprite = (SpriteEx) SpriteEx
				.make(Textures.helpGuide)
				.autoRelease();
		curSprite.setPosition(screenWidth / 4.F, screenHeight / 2.F);
		addChild(curSprite, 11);

		// The limits are the guide sprite's top and bottom edges pulled in by half the bird's
		// height, so the whole bird stays inside the guide.
		ceilingY = curSprite.getPositionY() + curSprite.getHeight() / 2 - halfBirdHeight;
		floorY = curSprite.getPositionY() - curSprite.getHeight() / 2 + halfBirdHeight;
		gameSchedule();

		setKeyEnabled(true);
		setTouchEnabled(true);

		autoRelease(true);
	}

	/**
	 * Places the cloud just past the right edge and moves it left until it is fully off screen
	 * over 20 s. It then calls itself again through CallFunc, so the loop repeats for as long as
	 * the action runs.
	 */
	public void cloudMove1() {
		SpriteEx node = SpriteEx
				.from(cloud1Pointer);
		node.setPosition(screenWidth + node.getWidth(), screenHeight
				- node.getHeight() / 2 - ResolutionIndependent.resolveDp(10F));
		node.runAction((Sequence) Sequence
				.make((MoveTo) MoveTo.make(20F, node.getPositionX(), node.getPositionY(), -node.getWidth(),
						node.getPositionY()).autoRelease(), (CallFunc) CallFunc.make(this, "cloudMove1")
						.autoRelease()).autoRelease());
	}

	public void cloudMove2() {
		SpriteEx node = SpriteEx
				.from(cloud2Pointer);
		node.setPosition(screenWidth + node.getWidth(), screenHeight - node.getHeight() * 2);
		node.runAction((Sequence) Sequence
				.make((MoveTo) MoveTo.make(20F, node.getPositionX(), node.getPositionY(), -node.getWidth(),
						node.getPositionY()).autoRelease(), (CallFunc) CallFunc.make(this, "cloudMove2")
						.autoRelease()).autoRelease());
	}

	public void cloudMove3() {
		SpriteEx node = SpriteEx
				.from(cloud3Pointer);
		node.setPosition(screenWidth + node.getWidth(), screenHeight - node.getHeight() * 2.5F);
		node.runAction((Sequence) Sequence
				.make((MoveTo) MoveTo.make(25F, node.getPositionX(), node.getPositionY(), -node.getWidth(),
						node.getPositionY()).autoRelease(), (CallFunc) CallFunc.make(this, "cloudMove3")
						.autoRelease()).autoRelease());
	}

	public void cloudMove4() {
		SpriteEx node = SpriteEx
				.from(cloud4Pointer);
		node.setPosition(screenWidth + node.getWidth(), screenHeight - node.getHeight() * 2.5F);
		node.runAction((Sequence) Sequence
				.make((MoveTo) MoveTo.make(30F, node.getPositionX(), node.getPositionY(), -node.getWidth(),
						node.getPositionY()).autoRelease(), (CallFunc) CallFunc.make(this, "cloudMove4")
						.autoRelease()).autoRelease());
	}

	public void gameSchedule() {
		// The selector finds timeLine by its name string, so renaming that method breaks the
		// timer.
		TargetSelector sel = new TargetSelector(this, "timeLine(float)",
				new Object[] { 0 });
		timer = new Timer(sel, 0.03F);
		Scheduler.getInstance().schedule(timer);
	}

	public void mainMenu() {
		// The timer is stopped first so it no longer calls timeLine once this layer is left.
		Scheduler.getInstance().unschedule(timer);
		CloudBirdActivity.instance.goToMenu();
	}

	public void makeBackground() {
		SpriteEx background = (SpriteEx) SpriteEx
				.make(Textures.helpBackground)
				.autoRelease();
		background.setPosition(screenWidth / 2.F, screenHeight / 2.F);
		addChild(background, 0);
	}

	public void swingDown() {
		SpriteEx bird = SpriteEx
				.from(birdPointer);
		bird.setDisplayFrame(SpriteFrame.make(0F, Textures.birdFrames[1]));
		DelayTime delay = (DelayTime) DelayTime.make(0.15F).autoRelease();
		CallFunc up = (CallFunc) CallFunc.make(this, "swingUp").autoRelease();

		Sequence seq = (Sequence) Sequence.make(delay, up).autoRelease();
		bird.runAction(seq);
	}

	public void swingUp() {
		SpriteEx bird = SpriteEx
				.from(birdPointer);
		bird.setDisplayFrame(SpriteFrame.make(0F, Textures.birdFrames[0]));
	}

	// 主逻辑：小鸟上下移动
	public void timeLine(float dt) {
		SpriteEx bird = SpriteEx.from(birdPointer);

		float newH;
		if (jumpState == 0) // Falling
		{
			if (velocity < maxVelocity) {
				elapsed += timeStep;
				velocity = gravity * elapsed;
				newH = bird.getPositionY() - velocity * timeStep - gravity
						* timeStep * timeStep / 2.F;
				if (newH <= floorY) // floor
					newH = floorY;
				if (newH >= ceilingY) // ceiling
					newH = ceilingY;
				bird.setPosition(bird.getPositionX(), newH);
			} else // Max velocity
			{
				velocity = maxVelocity;
				newH = bird.getPositionY() - velocity * timeStep;
				if (newH <= floorY) // floor
					newH = floorY;
				if (newH >= ceilingY) // ceiling
					newH = ceilingY;
				bird.setPosition(bird.getPositionX(), newH);
			}
		} else // Flapping
		{
			// A flap starts at 220 and loses 12 per tick, so after 18 ticks it reaches 4, which is
			// below 10. The bird then switches to falling with elapsed reset to 0.
			velocity -= gravity * timeStep;
			newH = bird.getPositionY() + velocity * timeStep + gravity
					* timeStep * timeStep / 2.F;
			if (newH <= floorY) // floor
				newH = floorY;
			if (newH >= ceilingY) // ceiling
				newH = ceilingY;
			bird.setPosition(bird.getPositionX(), newH);

			if (velocity < 10) {
				jumpState = 0;
				elapsed = 0;
			}
		}

	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mainMenu();
			break;
		}
		// It returns true for every key, so all key events are consumed here.
		return true;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		SpriteEx button = SpriteEx
				.from(buttonPointer);
		// The hit box is the panel's own bounds worked out from its centre, so only touches on
		// that panel cause a flap.
		WYRect rect = WYRect.make(WYPoint.make(button.getPositionX()
				- button.getWidth() / 2.F, button.getPositionY()
				- button.getHeight() / 2.F), WYSize.make(button.getWidth(),
				button.getHeight()));
		if (rect.containsPoint(point)) {
			velocity = jumpVelocity;
			jumpState = 1;
			swingDown();
		}
		return true;
	}

}
