/*
 * Runs one round of a side-scrolling flying game on an engine layer. A bird sprite falls with
 * growing speed and rises on each touch. Enemies and pickups cross from right to left over
 * scrolling background, cloud and ground strips, and trailing follower sprites show the lives
 * left. Two scheduler timers drive the round: timeLine runs every 0.03 s to move the bird, test
 * collisions and scroll the scenery, while enemyTimeLine runs every 0.1 s to add sprites to the
 * enemies and equips lists. Engine nodes are kept as native pointer ints, with 0 meaning none, and
 * looked up again with from(pointer) each time they are used. Action sequences call back into the
 * layer by method name through CallFunc and TargetSelector, so those public method names and
 * signatures must stay as they are; init builds the scene and starts both timers, and playAgain
 * clears it and calls init again.
 */
package com.ixrovo.cloudbird.play;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrovo.cloudbird.config.EnemyEntry;
import com.ixrovo.cloudbird.config.GameState;
import com.ixrovo.cloudbird.config.SakuraParticles;
import com.ixrovo.cloudbird.config.Textures;
import com.obtavo.smallbird.CloudBirdActivity;
import com.obtavo.smallbird.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveByAngle;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.Speed;
import com.wiyun.engine.actions.TintTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class PlayLayer extends Layer {
    /**
     * Counts enemyTimeLine ticks that pass the running check. It drives the spawn interval and
     * goes back to 0 each time it reaches 300, which raises difficulty.
     */
    private int enemySpawnTimer;
    /**
     * EnemyEntry records for enemy sprites now on screen, each holding a sprite pointer and its
     * score. romoveEnemy removes an entry by pointer when its sprite leaves the screen or finishes
     * being knocked away.
     */
    private ArrayList enemies;
    /**
     * EnemyEntry records for pickup sprites on screen, each with score 0. The sprite's tag (301,
     * 303 or 304 here) tells timeLine which effect to apply.
     */
    private ArrayList equips;
    private boolean cloudSwapped;
    /**
     * Pointer to the award sprite shown after a coin is touched, or 0. It is cleared by
     * removeBoxAndNew or removeBoxAndFail.
     */
    private int awardPtr;
    private int boxPtr;
    private int sakuraPtr;
    private int spareCounterB;
    private int overMenu;
    /**
     * Pointers to the four sprites made by yumao when the bird dies, all reset to 0 by
     * removeYumao.
     */
    private int[] yumaoPtrs;
    /**
     * Index into enemyTextures for the hardest enemy now spawned. It rises by one every 300 spawn
     * ticks and is capped at 7.
     */
    private int difficulty;
    private int plantPtr;
    private float velocity;
    /**
     * Height above which the bird dies in modes below 2. It is set to half a cloud height below
     * the top of the screen.
     */
    private float ceilingY;
    /**
     * Scenery stage from 0 to 7, advanced every 501 timeLine ticks. It picks the background
     * texture, the plant texture (by parity), the cloud texture and the music track (stage / 2 +
     * 1, so tracks 1 to 4).
     */
    private int stage;
    /**
     * Vertical span in which enemies can spawn: screen height minus cloud height minus ground
     * height. enemySpawnOffset is added to place the span above the ground.
     */
    private float enemySpawnRange;
    private int backgroundPtr;
    private int pauseButtonPtr;
    /**
     * Pointers to the three coin sprites from showBox. They are 0 before showBox and after
     * removeBox, so touches on the dead screen only find coins while they are shown.
     */
    private int boxPtrs[];
    private int pauseMenuPtr;
    private int cloudPtr;
    private int bigScorePopupPtr;
    private int overBoardPtr;
    private float screenWidth;
    /**
     * Scheduler timer for enemyTimeLine. playAgain and stopGame unschedule it.
     */
    public Timer enemyTimer;
    private int spareCounterA;
    private int nextBackgroundPtr;
    /**
     * Height below which the bird dies in modes below 2. It is set to half the ground sprite's
     * height.
     */
    private float floorY;
    private float maxFallSpeed;
    private float enemySpawnOffset;
    /**
     * Grace counter after a hit or the end of a power. 0 means enemies can hurt the bird. Any
     * other value rises by one per timeLine tick and wraps to 0 at 40, so a start of 1 gives 39
     * ticks of safety.
     */
    private int invulnTimer;
    private int groundPtr;
    private boolean bgSwapped;
    private int birdPtr;
    /**
     * Pointers to the three follower sprites. Follower i is visible when lives is at least i + 1,
     * so lives 1 shows only follower 0 and lives 3 shows all three.
     */
    private int[] followerPtrs;
    private int spareCounter;
    private int scorePopupPtr;
    private int nextCloudPtr;
    /**
     * 1 while the bird rises after a touch and 0 while it falls. timeLine sets it back to 0 when
     * upward speed drops below 10.
     */
    private int flapping;
    /**
     * Ticks since the last stage change. It counts 0 to 500, and the stage changes on the tick it
     * reaches 500.
     */
    private int bgTimer;
    private float gravity;
    private int nextGroundPtr;
    private float screenHeight;
    private int greenPtr;
    /**
     * Speed factor: 1 normally and 2 while the sakura effect runs. It multiplies the scenery
     * scroll steps and the tagged Speed actions of enemies and pickups, and halves the spawn
     * interval through 10 / speedScale, so it must never be 0.
     */
    private int speedScale;
    private int scoreLabelPtr;
    /**
     * Bird heights from the last 15 timeLine ticks, newest at index 0. The followers read older
     * entries so they trail the bird.
     */
    private float[] heightHistory;
    private boolean groundSwapped;
    /**
     * Fixed physics step in seconds. The delta passed to timeLine is not used, so motion per tick
     * stays the same whatever the timer's real rate.
     */
    private float timeStep;
    private float fallAcceleration;
    private float flapSpeed;
    /**
     * Seconds of falling since the last flap. Fall speed is fallAcceleration times this value.
     */
    private float fallTime;
    /**
     * 70% of the bird sprite's height, used to size the bird's hit boxes. hitWidth is the same for
     * its width.
     */
    private float hitHeight;
    private float hitWidth;
    /**
     * Set by stopPrepare when the bird's entry move ends. timeLine skips bird physics, collisions
     * and follower updates while it is false.
     */
    private boolean prepared;
    /**
     * True while the round is being played. Both timelines return early when it is false, and
     * touches only flap or pause while it is true.
     */
    private boolean running;
    /**
     * True from birdDead until a coin is touched. While it is set, wyTouchesBegan checks touches
     * against the coins.
     */
    private boolean dead;
    /**
     * Set after a coin outcome other than a revive. It makes both timelines and wyTouchesBegan
     * return early until init clears it.
     */
    private boolean freeze;
    /**
     * Extra lives shown by followers, from 0 to 3. A hit that takes it below 0 ends the game.
     */
    private int lives;
    public Timer timer;
    /**
     * Bird state. -1 is the entry move, 0 is normal and 1 is shielded. 2 is the sakura speed-up,
     * and 3 to 8 are power variants that each have their own frames and music. Modes -1 and 1
     * ignore enemy hits, and modes 2 and higher knock enemies away and survive the floor and
     * ceiling.
     */
    private int mode;
    public final int startLives = 2;
    public final int maxLevelCount = 10;
    public final int levelStep = 10;

    public PlayLayer()
    {
        this.screenWidth = 0.0F;
        this.screenHeight = 0.0F;
        this.bgSwapped = false;
        this.stage = 0;
        this.cloudSwapped = false;
        this.groundSwapped = false;
        this.running = true;
        this.dead = false;
        this.freeze = false;
        this.timeStep = 0.02F;
        this.prepared = false;
        // Screen size must be known before init, because init places every sprite relative to
        // screenWidth and screenHeight.
        WYSize size = Director.getInstance().getWindowSize();
        this.screenWidth = size.width;
        this.screenHeight = size.height;
        init();
        // Enabling touch and key input routes events to wyTouchesBegan and wyKeyDown.
        setTouchEnabled(true);
        setKeyEnabled(true);
        autoRelease(true);
    }

    private void createBird()
    {
        // Mode -1 keeps enemy collisions off while the bird flies in. stopPrepare moves it to 0
        // when the entry move ends.
        this.mode = -1;
        SpriteEx birdSprite = (SpriteEx)SpriteEx.make(Textures.birdFrames[0]).autoRelease();
        // The bird starts one width off the left edge at mid height. The MoveTo below then carries
        // it to a third of the screen width in 1 s.
        birdSprite.setPosition(-birdSprite.getWidth(), this.screenHeight / 2.0F);
        this.birdPtr = birdSprite.getPointer();
        addChild(birdSprite, 11);
        // The hit box is shrunk to 70% so near misses at the sprite's transparent edges do not
        // count.
        this.hitWidth = (birdSprite.getWidth() * 0.7F);
        this.hitHeight = (birdSprite.getHeight() * 0.7F);
        Animation birdAnimation = (Animation)new Animation(0).autoRelease();
        birdAnimation.addFrame(0.15F, Textures.birdFrames[1]);
        birdAnimation.addFrame(0.15F, Textures.birdFrames[0]);
        Action flyAction = (Action)RepeatForever.make((Animate)Animate.make(birdAnimation).autoRelease()).autoRelease();
        // Tag 101 lets stopPrepare stop this looping wing animation. From then on swingDown and
        // swingUp set the frames.
        flyAction.setTag(101);
        birdSprite.runAction(flyAction);
        // stopPrepare runs only after the 1 s entry move, so physics starts with the bird already
        // in place.
        birdSprite.runAction((Sequence)Sequence.make((MoveTo)MoveTo.make(1.0F, -birdSprite.getWidth(), this.screenHeight / 2.0F, this.screenWidth / 3.0F, this.screenHeight / 2.0F).autoRelease(), (CallFunc)CallFunc.make(this, "stopPrepare").autoRelease()).autoRelease());
        for (int i = 0; i < 3; i++)
        {
            SpriteEx followerSprite = (SpriteEx)SpriteEx.make(Textures.followerFrames[0]).autoRelease();
            // Followers line up to the left of the bird's target x, each one follower width plus 2
            // dp further left. For example, with a bird width of 60 and follower width of 30 on a
            // 900-wide screen, follower 0 sits at 300 - 30 - 15 = 255 and follower 1 at 255 - 32 =
            // 223.
            followerSprite.setPosition(this.screenWidth / 3.0F - birdSprite.getWidth() / 2.0F - followerSprite.getWidth() / 2.0F - (followerSprite.getWidth() + ResolutionIndependent.resolveDp(2.0F)) * i, birdSprite.getPositionY());
            addChild(followerSprite, 11);
            // These pointers replace any earlier ones, so a revive through createBird must come
            // after removeBird has removed the old followers.
            this.followerPtrs[i] = followerSprite.getPointer();
            Animation followerAnimation = (Animation)new Animation(0).autoRelease();
            followerAnimation.addFrame(0.15F, Textures.followerFrames[0]);
            followerAnimation.addFrame(0.15F, Textures.followerFrames[1]);
            followerSprite.runAction((Action)RepeatForever.make((Animate)Animate.make(followerAnimation).autoRelease()).autoRelease());
            // Only follower 0 slides in with the bird and is visible at first, matching a starting
            // lives of 1. The others are placed but hidden until pickups raise lives.
            if (i == 0) {
                followerSprite.runAction((MoveTo)MoveTo.make(1.1F, -birdSprite.getWidth() - followerSprite.getWidth() / 2.0F, this.screenHeight / 2.0F, followerSprite.getPositionX(), this.screenHeight / 2.0F).autoRelease());
            } else {
                followerSprite.setVisible(false);
            }
        }
    }

    public void addScore(int points)
    {
        // Values below 1000 are enemy scores of 100 to 800. They are added as is and shown with
        // scoreTextures[points / 100 - 1], so 300 uses index 2.
        if (points < 1000)
        {
            GameState.currentScore += points;
            SpriteEx popup = null;
            switch (points)
            {
                case 100:
                    popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[0]).autoRelease();
                    break;
                case 200:
                    popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[1]).autoRelease();
                    break;
                case 300:
                    popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[2]).autoRelease();
                    break;
                case 400:
                    popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[3]).autoRelease();
                    break;
                case 500:
                    popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[4]).autoRelease();
                    break;
                case 600:
                    popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[5]).autoRelease();
                    break;
                case 700:
                    popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[6]).autoRelease();
                    break;
                case 800:
                    popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[7]).autoRelease();
            }

            SpriteEx birdSprite = SpriteEx.from(this.birdPtr);
            // The popup starts just right of the bird and half its own height above the bird's
            // centre.
            popup.setPosition(birdSprite.getPositionX() + birdSprite.getWidth() / 2.0F + popup.getWidth() / 2.0F, birdSprite.getPositionY() + popup.getHeight() / 2.0F);
            addChild(popup, 13);
            MoveTo moveUp = (MoveTo)MoveTo.make(0.5F, popup.getPositionX(), popup.getPositionY(), popup.getPositionX(), popup.getPositionY() + ResolutionIndependent.resolveDp(100.0F)).autoRelease();
            FadeTo fadeOut = (FadeTo)FadeTo.make(0.5F, 255, 0).autoRelease();
            // The popup's own pointer is passed to removeAdd, so each rising popup removes only
            // itself after its 0.5 s rise. The fade runs at the same time as a separate action.
            popup.runAction((Sequence)Sequence.make(moveUp, (CallFunc)CallFunc.make(new TargetSelector(this, "removeAdd(int)", new Object[] { Integer.valueOf(popup.getPointer()) })).autoRelease()).autoRelease());
            popup.runAction(fadeOut);
        } else {
            // Values of 1000 or more carry a 1000 marker. 1500 adds 500 with the stage bonus
            // popup, and any other value, such as 3000 from a full-lives pickup, adds 2000 with
            // the other popup.
            GameState.currentScore += points - 1000;
            SpriteEx popup = null;
            if (points == 1500)
            {
                popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[8]).autoRelease();
                // These two pointers let timeLine keep the popup level with the bird, and let
                // removeScore remove it after 1 s.
                this.bigScorePopupPtr = popup.getPointer();
            }
            else
            {
                popup = (SpriteEx)SpriteEx.make(Textures.scoreTextures[9]).autoRelease();
                this.scorePopupPtr = popup.getPointer();
            }
            SpriteEx birdSprite = SpriteEx.from(this.birdPtr);
            // With a bottom-left anchor, the popup starts at the bird's right edge and extends up
            // and to the right.
            popup.setAnchor(0.0F, 0.0F);
            popup.setPosition(birdSprite.getPositionX() + birdSprite.getWidth() / 2.0F, birdSprite.getPositionY());
            addChild(popup, 10);
            popup.runAction((Sequence)Sequence.make((DelayTime)DelayTime.make(1.0F).autoRelease(), (CallFunc)CallFunc.make(this, "removeScore").autoRelease()).autoRelease());
        }
    }

    public void birdBlink()
    {
        // A 1 s, 5-blink effect marks the grace period that callers start by setting invulnTimer
        // to 1.
        SpriteEx.from(this.birdPtr).runAction((Blink)Blink.make(1.0F, 5).autoRelease());
    }

    public void birdDead()
    {
        // Setting dead routes later touches to coin selection. running has already been set false
        // by gameOver, so flaps stop.
        this.dead = true;
        for (int i = 0; i < followerPtrs.length; i++) {
            SpriteEx.from(followerPtrs[i]).setVisible(false);
        }
        SpriteEx birdSprite = SpriteEx.from(birdPtr);
        // The steps run in order: a 0.5 s shake, four sprites released by yumao, a 720-degree spin
        // while the bird drops to twice its height below the screen over 1 s, the coins from
        // showBox, and then removeBird.
        birdSprite.runAction((Sequence)Sequence.make((IntervalAction)
                Shake.make(0.5F, 5.0F).autoRelease(), (CallFunc)
                CallFunc.make(this, "yumao").autoRelease(), (Spawn)
                Spawn.make((RotateBy)RotateBy.make(1.0F, 720.0F).autoRelease(), (MoveTo)
                        MoveTo.make(1.0F, birdSprite.getPositionX(),
                                birdSprite.getPositionY(),
                                birdSprite.getPositionX(),
                                -2.0F * birdSprite.getHeight()).autoRelease())
                        .autoRelease(), (CallFunc)
                CallFunc.make(this, "showBox").autoRelease(), (CallFunc)
                CallFunc.make(this, "removeBird").autoRelease()).autoRelease());

        CloudBirdActivity.instance.playSound(3);
    }

    public void changeBackground(int sprite, int stage)
    {
        // This is the callback at the darkest point of the stage tint, so the texture change is
        // hidden. It runs once for the current background and once more for the next one when that
        // exists, so changeCloud may run twice per stage change.
        SpriteEx.from(sprite).setDisplayFrame(SpriteFrame.make(0.0F, Textures.backgroundTextures[stage]));
        changeCloud();
    }

    public void changeCloud(){
        SpriteEx sprite = SpriteEx.from(cloudPtr);
        // The cloud fades to alpha 50 in 0.25 s, changeCloudFrame swaps the texture at the
        // faintest point, and the reversed fade brings it back.
        FadeTo action = (FadeTo)FadeTo.make(0.25F, 255, 50).autoRelease();
        sprite.runAction((Sequence)Sequence.make(action, (CallFunc)CallFunc.make(this, "changeCloudFrame").autoRelease(), action.reverse()).autoRelease());
        if (nextCloudPtr != 0) {
            SpriteEx sprite2 = SpriteEx.from(nextCloudPtr);
            FadeTo action2 = (FadeTo)FadeTo.make(0.25F, 255, 50).autoRelease();
            // The next cloud only fades. Its texture is also swapped inside changeCloudFrame,
            // which runs from the current cloud's sequence.
            sprite2.runAction((Sequence)Sequence.make(action2, action2.reverse()).autoRelease());
        }
    }

    public void changeCloudFrame()
    {
        SpriteEx cloudSprite = SpriteEx.from(this.cloudPtr);
        // Stages 0 and 4 use firstCloudTexture, 2 and 6 use secondCloudTexture, and odd stages use
        // thirdCloudTexture. This must match the mapping timeLine uses when it spawns a new cloud.
        if ((this.stage == 0) || (this.stage == 4)) {
            cloudSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.firstCloudTexture));
        } else if ((this.stage == 2) || (this.stage == 6)) {
            cloudSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.secondCloudTexture));
        } else {
            cloudSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.thirdCloudTexture));
        }
        if (this.nextCloudPtr != 0)
        {
            SpriteEx nextCloudSprite = SpriteEx.from(this.nextCloudPtr);
            if ((this.stage == 0) || (this.stage == 4)) {
                nextCloudSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.firstCloudTexture));
            } else if ((this.stage == 2) || (this.stage == 6)) {
                nextCloudSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.secondCloudTexture));
            } else {
                nextCloudSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.thirdCloudTexture));
            }
        }
    }

    public void changePlant()
    {
        // Plant textures alternate with the stage's parity: even stages use index 0 and odd stages
        // index 1.
        SpriteEx.from(this.plantPtr).setDisplayFrame(SpriteFrame.make(0.0F, Textures.plantTextures[(this.stage % 2)]));
    }

    public void enemyPause()
    {
        // Pausing every action stops each sprite's Speed-wrapped move and its removal callback, so
        // the lists stay in step with the screen until enemyResume.
        for (int i = 0; i < enemies.size(); i++) {
            SpriteEx.from(((EnemyEntry)enemies.get(i)).getPointer()).pauseAllActions();
        }
        for (int i = 0; i < equips.size(); i++) {
            SpriteEx.from(((EnemyEntry)equips.get(i)).getPointer()).pauseAllActions();
        }
    }

    public void enemyResume()
    {
        for (int i = 0; i < enemies.size(); i++) {
            SpriteEx.from(((EnemyEntry)enemies.get(i)).getPointer()).resumeAllActions();
        }
        for (int i = 0; i < equips.size(); i++) {
            SpriteEx.from(((EnemyEntry)equips.get(i)).getPointer()).resumeAllActions();
        }
    }

    public void enemySchedule()
    {
        // Runs enemyTimeLine every 0.1 s until the timer is unscheduled.
        TargetSelector selector = new TargetSelector(this, "enemyTimeLine(float)", new Object[]{0});
        this.enemyTimer = new Timer(selector, 0.1F);
        Scheduler.getInstance().schedule(this.enemyTimer);
    }

    public void enemyTimeLine(float delta) {
        if ((!this.running) || (this.freeze)) {
            return;
        }
        // The counter only advances while the round runs, so paused time does not count toward
        // difficulty or spawns.
        this.enemySpawnTimer += 1;
        // An enemy spawns every 10 / speedScale ticks: every 10 ticks, about 1 s, normally, and
        // every 5 during sakura. Integer division means a speedScale above 10 would make this a
        // modulo by zero.
        if (this.enemySpawnTimer % (10 / this.speedScale) == 0) {
            double random = Math.random();

            // 300 is a multiple of both 10 and 5, so this check is always reached whatever
            // speedScale is. Every 300 ticks, about 30 s, difficulty rises by one up to 7.
            if (this.enemySpawnTimer == 300) {
                this.difficulty += 1;
                this.difficulty = (this.difficulty < 7 ? this.difficulty : 7);
                this.enemySpawnTimer = 0;
            }
            // The same random number sets height and type. Enemies in the upper half of the spawn
            // band (random above 0.5) are always the current difficulty type. For example, with
            // range 400 and offset 80, random 0.7 gives y 360 and type equal to difficulty, while
            // random 0.2 gives y 160 and type difficulty - 2 once difficulty is 2 or more.
            float spawnY = Math.round(this.enemySpawnRange * random) + this.enemySpawnOffset;
            int type;
            if (random > 0.5D) {
                type = this.difficulty;
            } else if (((random < 0.25D) || (random > 0.5D)) &&
                    (this.difficulty - 2 >= 0) ) {
                // This branch is reached only with random <= 0.5, so it takes random < 0.25 once
                // difficulty is at least 2. Otherwise the type is one level below difficulty,
                // floored at 0; at difficulty 0 every enemy is type 0.
                type = this.difficulty - 2;
            }
            else {
                type = this.difficulty - 1 >= 0 ? this.difficulty - 1 : 0;
            }
            SpriteEx enemySprite = (SpriteEx)SpriteEx.make(Textures.enemyTextures[type]).autoRelease();
            enemySprite.setPosition(this.screenWidth + enemySprite.getWidth(), spawnY);
            addChild(enemySprite, 9);
            // The enemy starts one width past the right edge and moves to one width past the left
            // edge in 2.5 s, scaled by speedScale at spawn. When the move finishes, romoveEnemy
            // gets the sprite's pointer and drops both the entry and the node.
            Speed speed = (Speed)Speed.make((Sequence)Sequence.make((MoveTo)MoveTo.make(2.5F, enemySprite.getPositionX(), enemySprite.getPositionY(), -enemySprite.getWidth(), enemySprite.getPositionY()).autoRelease(), (CallFunc)CallFunc.make(new TargetSelector(this, "romoveEnemy(int)", new Object[] { Integer.valueOf(enemySprite.getPointer()) })).autoRelease()).autoRelease(), this.speedScale).autoRelease();
            // Tag 999 is how sakala and stopSakura find this Speed action later to change its
            // rate.
            speed.setTag(999);
            enemySprite.runAction(speed);
            // Score is (type+1)*100. The type is at most 7 because difficulty is capped at 7, so
            // scores run from 100 to 800, matching the cases in addScore.
            this.enemies.add(new EnemyEntry(enemySprite.getPointer(), ++type * 100));
        }
        // A pickup is considered every 150 ticks, about 15 s. roll is round(random * 100), from 0
        // to 100, and roll % 5 picks the kind: 0 or 1 a follower (tag 301), 2 or 3 a power (tag
        // 303), and otherwise a shield (tag 304). That is about 2 in 5, 2 in 5 and 1 in 5.
        if (this.enemySpawnTimer % 150 == 0) {
            long roll = Math.round(Math.random() * 100.0D);
            if ((roll % 5L == 0L) || (roll % 5L == 1L)) {
                // Follower pickups use the follower textures and fly at mid height. Their Speed is
                // 1 whatever speedScale is, though sakala later sets it to speedScale.
                SpriteEx equipSprite = (SpriteEx)SpriteEx.make(Textures.followerFrames[0]).autoRelease();
                equipSprite.setPosition(this.screenWidth + equipSprite.getWidth(), this.screenHeight / 2.0F);
                addChild(equipSprite, 9);
                // timeLine reads tag 301 to add a life.
                equipSprite.setTag(301);
                Animation animation = new Animation(0);
                animation.autoRelease();
                animation.addFrame(0.2F, Textures.followerFrames[0]);
                animation.addFrame(0.2F, Textures.followerFrames[1]);
                equipSprite.runAction((Action)RepeatForever.make((Animate)Animate.make(animation).autoRelease()).autoRelease());
                Speed speed = (Speed)Speed.make((Sequence)Sequence.make((MoveTo)MoveTo.make(2.5F, equipSprite.getPositionX(), equipSprite.getPositionY(), -equipSprite.getWidth(), equipSprite.getPositionY()).autoRelease(), (CallFunc)CallFunc.make(new TargetSelector(this, "romoveEquip(int)", new Object[] { Integer.valueOf(equipSprite.getPointer()) })).autoRelease()).autoRelease(), 1.0F).autoRelease();
                speed.setTag(999);
                equipSprite.runAction(speed);
                this.equips.add(new EnemyEntry(equipSprite.getPointer(), 0));
            } else if ((roll % 5L == 2L) || (roll % 5L == 3L)) {
                // Power pickups, tag 303, give one of the mode 3 to 8 variants when collected.
                SpriteEx equipSprite = (SpriteEx)SpriteEx.make(Textures.powerTextures[0]).autoRelease();
                equipSprite.setPosition(this.screenWidth + equipSprite.getWidth(), this.screenHeight / 2.0F);
                addChild(equipSprite, 9);
                equipSprite.setTag(303);
                Animation animation = new Animation(0);
                animation.autoRelease();
                animation.addFrame(0.2F, Textures.powerTextures[0]);
                animation.addFrame(0.2F, Textures.powerTextures[1]);
                equipSprite.runAction((Action)RepeatForever.make((Animate)Animate.make(animation).autoRelease()).autoRelease());
                Speed speed = (Speed)Speed.make((Sequence)Sequence.make((MoveTo)MoveTo.make(2.5F, equipSprite.getPositionX(), equipSprite.getPositionY(), -equipSprite.getWidth(), equipSprite.getPositionY()).autoRelease(), (CallFunc)CallFunc.make(new TargetSelector(this, "romoveEquip(int)", new Object[] { Integer.valueOf(equipSprite.getPointer()) })).autoRelease()).autoRelease(), 1.0F).autoRelease();
                speed.setTag(999);
                equipSprite.runAction(speed);
                this.equips.add(new EnemyEntry(equipSprite.getPointer(), 0));
            } else {
                // Any pickup tag that timeLine does not check for, including this 304, gives the
                // shield.
                SpriteEx equipSprite = (SpriteEx)SpriteEx.make(Textures.shieldItemTextures[0]).autoRelease();
                equipSprite.setPosition(this.screenWidth + equipSprite.getWidth(), this.screenHeight / 2.0F);
                addChild(equipSprite, 9);
                equipSprite.setTag(304);
                Animation animation = new Animation(0);
                animation.autoRelease();
                animation.addFrame(0.2F, Textures.shieldItemTextures[0]);
                animation.addFrame(0.2F, Textures.shieldItemTextures[1]);
                equipSprite.runAction((Action)RepeatForever.make((Animate)Animate.make(animation).autoRelease()).autoRelease());
                Speed speed = (Speed)Speed.make((Sequence)Sequence.make((MoveTo)MoveTo.make(2.5F, equipSprite.getPositionX(), equipSprite.getPositionY(), -equipSprite.getWidth(), equipSprite.getPositionY()).autoRelease(), (CallFunc)CallFunc.make(new TargetSelector(this, "romoveEquip(int)", new Object[] { Integer.valueOf(equipSprite.getPointer()) })).autoRelease()).autoRelease(), 1.0F).autoRelease();
                speed.setTag(999);
                equipSprite.runAction(speed);
                this.equips.add(new EnemyEntry(equipSprite.getPointer(), 0));
            }
        }
    }

    public void gameOver()
    {
        // The shield sprite is removed before the death animation so it does not follow the
        // falling bird.
        if (this.greenPtr != 0) {
            removeChild(SpriteEx.from(this.greenPtr), true);
            this.greenPtr = 0;
        }
        if (this.sakuraPtr != 0) {
            removeChild(SpriteEx.from(this.sakuraPtr), true);
        }
        // running is cleared before birdDead so both timelines stop at once and the death
        // animation plays over frozen enemies.
        this.running = false;
        enemyPause();
        birdDead();
        CloudBirdActivity.instance.stopMusic();
    }

    public void gameSchedule()
    {
        TargetSelector selector = new TargetSelector(this, "timeLine(float)", new Object[]{0});
        // Runs timeLine every 0.03 s. Physics still steps by the fixed timeStep of 0.02 s per
        // call.
        this.timer = new Timer(selector, 0.03F);
        Scheduler.getInstance().schedule(this.timer);
    }

    public void init()
    {
        this.bgTimer = 0;
        // Every node pointer is reset, because playAgain calls init after removeAllChildren and
        // any old pointer would refer to a removed node.
        this.cloudPtr = (this.groundPtr = this.nextBackgroundPtr = this.backgroundPtr = this.nextCloudPtr = this.nextGroundPtr = this.birdPtr = this.scoreLabelPtr = this.pauseMenuPtr = this.overBoardPtr = this.boxPtr = this.overMenu = 0);
        this.bgSwapped = (this.groundSwapped = this.cloudSwapped = false);
        this.spareCounterA = (this.spareCounterB = this.invulnTimer = this.greenPtr = this.sakuraPtr = this.pauseButtonPtr = this.awardPtr = this.stage = this.enemySpawnTimer = this.difficulty = 0);
        // speedScale must be 1 or more before enemySchedule starts, because enemyTimeLine divides
        // 10 by it.
        this.speedScale = 1;
        // Starting a game clears the running score.
        GameState.currentScore = 0;
        // New arrays drop the stale sprite pointers and height history of any earlier round.
        this.yumaoPtrs = new int[4];
        this.followerPtrs = new int[3];
        this.heightHistory = new float[15];
        this.boxPtrs = new int[3];
        this.spareCounter = 0;
        // gravity slows a rise and fallAcceleration speeds up a fall. flapSpeed is the upward speed
        // each touch sets, and maxFallSpeed caps falling speed.
        this.gravity = ResolutionIndependent.resolveDp(1200.0F);
        this.fallAcceleration = ResolutionIndependent.resolveDp(1200.0F);
        this.maxFallSpeed = ResolutionIndependent.resolveDp(280.0F);
        this.flapSpeed = ResolutionIndependent.resolveDp(350.0F);
        this.mode = 0;
        // One extra life matches follower 0 being the only visible follower after createBird.
        this.lives = 1;
        this.enemies = new ArrayList();

        this.equips = new ArrayList();
        SpriteEx backgroundSprite = (SpriteEx)SpriteEx.make(Textures.backgroundTextures[this.stage]).autoRelease();
        // With a bottom-right anchor the x position is the sprite's right edge. Placing it at its
        // own width puts its left edge at 0, and timeLine compares that right edge against the
        // screen to decide when to join the next strip.
        backgroundSprite.setAnchor(1.0F, 0.0F);
        this.backgroundPtr = backgroundSprite.getPointer();
        backgroundSprite.setPosition(backgroundSprite.getWidth(), 0.0F);
        addChild(backgroundSprite, 0);

        SpriteEx cloudSprite = (SpriteEx)SpriteEx.make(Textures.firstCloudTexture).autoRelease();
        cloudSprite.setAnchor(1.0F, 1.0F);
        this.cloudPtr = cloudSprite.getPointer();
        // The cloud is anchored at its top-right and pinned to the top of the screen. Its z-order
        // of 20 draws it over the bird and enemies.
        cloudSprite.setPosition(cloudSprite.getWidth(), this.screenHeight);
        addChild(cloudSprite, 20);
        // The ceiling sits half a cloud height below the top, so the bird dies once it is halfway
        // into the cloud band.
        this.ceilingY = (this.screenHeight - cloudSprite.getHeight() / 2.0F);

        SpriteEx groundSprite = (SpriteEx)SpriteEx.make(Textures.groundTexture).autoRelease();
        groundSprite.setAnchor(1.0F, 0.0F);
        this.groundPtr = groundSprite.getPointer();
        groundSprite.setPosition(groundSprite.getWidth(), 0.0F);
        addChild(groundSprite, 1);
        // The floor is half the ground's height, so the bird dies halfway into the ground strip.
        this.floorY = (groundSprite.getHeight() / 2.0F);

        SpriteEx plantSprite = (SpriteEx)SpriteEx.make(Textures.plantTextures[0]).autoRelease();
        this.plantPtr = plantSprite.getPointer();
        // The plant sits at three quarters of the width, 10 dp below the top minus its own height.
        // Its z-order of 2 draws it behind the enemies at 9.
        plantSprite.setPosition(this.screenWidth * 3.0F / 4.0F, this.screenHeight - plantSprite.getHeight() - ResolutionIndependent.resolveDp(10.0F));
        addChild(plantSprite, 2);

        // enemies spawn in the band between the ground and the clouds
        this.enemySpawnOffset = groundSprite.getHeight();
        this.enemySpawnRange = this.screenHeight - cloudSprite.getHeight() - groundSprite.getHeight();
        Label titleLabel = Label.make("Score:", 30.0F);
        // The score title sits 20 dp from the left and 10 dp from the bottom.
        titleLabel.setPosition(titleLabel.getWidth() / 2.0F + ResolutionIndependent.resolveDp(20.0F), titleLabel.getHeight() / 2.0F + ResolutionIndependent.resolveDp(10.0F));
        addChild(titleLabel, 2);
        Label scoreLabel = Label.make("0", 30.0F);
        this.scoreLabelPtr = scoreLabel.getPointer();
        scoreLabel.setAnchor(0.0F, 0.5F);
        // The number is anchored at its left-middle, so it grows to the right of the title as
        // digits are added.
        scoreLabel.setPosition(titleLabel.getPositionX() + titleLabel.getWidth() / 2.0F + ResolutionIndependent.resolveDp(5.0F), titleLabel.getPositionY());
        addChild(scoreLabel, 2);
        SpriteEx pauseSprite = (SpriteEx)SpriteEx.make(Textures.pauseTexture).autoRelease();
        this.pauseButtonPtr = pauseSprite.getPointer();
        // The pause button is a plain sprite, not a menu item. wyTouchesBegan hit-tests its
        // rectangle to pause.
        pauseSprite.setPosition(this.screenWidth - pauseSprite.getWidth() / 2.0F - ResolutionIndependent.resolveDp(10.0F), this.screenHeight - pauseSprite.getHeight() / 2.0F - ResolutionIndependent.resolveDp(10.0F));
        addChild(pauseSprite, 32);
        // createBird comes before the timers are scheduled, so birdPtr is valid on the first
        // timeLine tick.
        createBird();
        gameSchedule();
        enemySchedule();
        this.running = true;
        this.freeze = false;
        this.dead = false;
        CloudBirdActivity.instance.playMusic(1, true);
    }

    public void mainMenu()
    {
        // Both timers are unscheduled before the activity changes scenes.
        stopGame();
        CloudBirdActivity.instance.goToMenu();
        CloudBirdActivity.instance.playSound(5);
    }

    public void pauseGame()
    {
        // Clearing running stops both timelines and flaps, and wyKeyDown and the pause button will
        // not pause a second time.
        running = false;
        enemyPause();
        // The sakura and shield sprites carry their own timed callbacks, stopSakura after 10 s and
        // stopGreen after the shield sequence. Pausing them stops those timers during the pause.
        if (this.sakuraPtr != 0) {
            SakuraParticles.from(sakuraPtr).pauseAllActions();
        }
        if (this.greenPtr != 0) {
            SpriteEx.from(this.greenPtr).pauseAllActions();
        }
        showMenu();
        CloudBirdActivity.instance.playSound(5);
        CloudBirdActivity.instance.stopMusic();
        CloudBirdActivity.instance.clearScene();
    }

    public void playAgain(){
        CloudBirdActivity.instance.resetScene();
        this.running = false;
        // Both timers are unscheduled before init schedules new ones. Otherwise two of each would
        // run and every tick would be doubled.
        Scheduler.getInstance().unschedule(this.timer);
        Scheduler.getInstance().unschedule(this.enemyTimer);
        // Stopping actions before removing children keeps pending CallFunc steps from calling back
        // for nodes that are gone.
        stopAllActions();
        removeAllChildren(true);
        init();
        CloudBirdActivity.instance.playSound(5);
    }

    public void removeAdd(int pointer)
    {
        // Callback target for the small rising score popups, which pass their own pointer.
        SpriteEx sprite = SpriteEx.from(pointer);
        removeChild(sprite, true);
    }

    public void removeBird()
    {
        SpriteEx birdSprite = SpriteEx.from(this.birdPtr);
        removeChild(birdSprite, true);
        // Only non-zero follower pointers are removed, and the pointers are not reset here.
        // createBird overwrites them on a revive.
        for (int i = 0; i < this.followerPtrs.length; i++) {
            if (this.followerPtrs[i] != 0) {
                removeChild(SpriteEx.from(this.followerPtrs[i]), true);
            }
        }
    }

    public void removeBox()
    {
        // Removes the treasure chest and the three coins once an award starts. Each pointer is
        // reset so later coin touches find nothing.
        if (this.boxPtr != 0)
        {
            removeChild(SpriteEx.from(this.boxPtr), true);
            this.boxPtr = 0;
        }
        for (int i = 0; i < this.boxPtrs.length; i++) {
            if (this.boxPtrs[i] != 0)
            {
                removeChild(SpriteEx.from(this.boxPtrs[i]), true);
                this.boxPtrs[i] = 0;
            }
        }
    }

    public void removeBoxAndFail()
    {
        // This is the path for outcomes other than a revive. The board is shown and the award
        // sprite removed, while freeze keeps the timelines idle underneath.
        showGameOverBoard();
        if (this.awardPtr != 0)
        {
            removeChild(SpriteEx.from(this.awardPtr), true);
            this.awardPtr = 0;
        }
    }

    public void removeBoxAndNew()
    {
        // Revive path: the round restarts without init. A new bird flies in under mode -1, lives
        // go back to 1, and paused enemies carry on.
        this.dead = false;
        this.running = true;
        createBird();
        this.lives = 1;
        enemyResume();
        // Stage music is track stage / 2 + 1, so stage 5 plays track 3.
        CloudBirdActivity.instance.playMusic(this.stage / 2 + 1, true);
        if (this.awardPtr != 0)
        {
            removeChild(SpriteEx.from(this.awardPtr), true);
            this.awardPtr = 0;
        }
    }

    public void removeScore()
    {
        // Both bonus popups are cleared at once. A popup added within the 1 s delay of another is
        // removed by the earlier popup's callback.
        if (this.bigScorePopupPtr != 0)
        {
            removeChild(SpriteEx.from(bigScorePopupPtr), true);
            this.bigScorePopupPtr = 0;
        }
        if (this.scorePopupPtr != 0)
        {
            removeChild(SpriteEx.from(scorePopupPtr), true);
            this.scorePopupPtr = 0;
        }
    }

    public void removeYumao()
    {
        // Called from the sequence of the last feather, which falls the longest, so all four are
        // done before removal.
        for (int i = 0; i < this.yumaoPtrs.length; i++)
        {
            removeChild(SpriteEx.from(yumaoPtrs[i]), true);
            yumaoPtrs[i] = 0;
        }
    }

    public void resumeGame()
    {
        // Undoes pauseGame in reverse: the pause menu is removed, running is set again, and
        // enemies, sakura and shield resume.
        CloudBirdActivity.instance.resetScene();
        if (this.pauseMenuPtr != 0)
        {
            removeChild(Menu.from(pauseMenuPtr), true);
            pauseMenuPtr = 0;
        }
        this.running = true;
        enemyResume();
        if (this.sakuraPtr != 0) {
            SakuraParticles.from(sakuraPtr).resumeAllActions();
        }
        if (this.greenPtr != 0) {
            SpriteEx.from(this.greenPtr).resumeAllActions();
        }
        CloudBirdActivity.instance.playSound(5);
        CloudBirdActivity.instance.playMusic(this.stage / 2 + 1, true);
    }

    public void romoveEnemy(int pointer)
    {
        SpriteEx sprite = SpriteEx.from(pointer);
        // Linear search by pointer that removes only the first matching entry. It is reached after
        // an enemy leaves the screen or after a knock-away.
        for (int i = 0; i < enemies.size(); i++) {
            if (((EnemyEntry)enemies.get(i)).getPointer() == pointer)
            {
                enemies.remove(i);
                break;
            }
        }
        removeChild(sprite, true);
    }

    public void romoveEquip(int pointer)
    {
        SpriteEx sprite = SpriteEx.from(pointer);
        // Same search for pickups. It only runs when a pickup leaves the screen untouched, because
        // timeLine removes collected pickups itself.
        for (int i = 0; i < equips.size(); i++) {
            if (((EnemyEntry)equips.get(i)).getPointer() == pointer)
            {
                equips.remove(i);
                break;
            }
        }
        removeChild(sprite, true);
    }

    public void sakala()
    {
        // speedScale 2 doubles scenery scrolling and halves the spawn interval. Every on-screen
        // enemy and pickup has its Speed action, tag 999, set to 2 as well.
        this.speedScale = 2;
        for (int i = 0; i < enemies.size(); i++) {
            Speed.from(SpriteEx.from(((EnemyEntry)enemies.get(i)).getPointer()).getActionPointer(999)).setSpeed(speedScale);
        }
        for (int i = 0; i < equips.size(); i++) {
            Speed.from(SpriteEx.from(((EnemyEntry)equips.get(i)).getPointer()).getActionPointer(999)).setSpeed(speedScale);
        }
        ParticleSystem sakura = (ParticleSystem)SakuraParticles.create().autoRelease();
        // The particles start at the bird's x, a third of the screen width. timeLine then keeps
        // their y level with the bird.
        sakura.setPosition(this.screenWidth / 3.0F, this.screenHeight / 2.0F);
        this.sakuraPtr = sakura.getPointer();
        addChild(sakura, 10);
        // The sakura effect lasts 10 s of running time and then calls stopSakura. Pausing the
        // particles pauses this delay too.
        sakura.runAction((Sequence)Sequence.make((DelayTime)DelayTime.make(10.0F).autoRelease(), (CallFunc)CallFunc.make(this, "stopSakura").autoRelease()).autoRelease());
        // Only the plain sakura mode plays this sound. Modes 3 to 8 start their own music instead.
        if (this.mode == 2) {
            CloudBirdActivity.instance.playSound(1);
        }
    }

    public void showAward(int awardType, float posX, float posY){
        // awardType 0 is a revive, 1 the bonus and 2 nothing. The last step of the sequence below
        // uses it to choose removeBoxAndNew or removeBoxAndFail.
        SpriteEx awardSprite = (SpriteEx)SpriteEx.make(Textures.awardTextures[awardType]).autoRelease();
        awardSprite.setScale(0.01F);
        awardSprite.setPosition(posX, posY);
        addChild(awardSprite, 22);
        this.awardPtr = awardSprite.getPointer();
        // Over 0.5 s the award grows from 0.01 to full size, spins 720 degrees and moves to the
        // screen centre. Then removeBox clears the coins, and after 2 s the outcome callback runs.
        awardSprite.runAction((Sequence)Sequence.make((Spawn)Spawn.make((ScaleTo)ScaleTo.make(0.5F, 0.01F, 1.0F).autoRelease(), (RotateBy)RotateBy.make(0.5F, 720.0F).autoRelease(), MoveTo.make(0.5F, awardSprite.getPositionX(), awardSprite.getPositionY(), this.screenWidth / 2.0F, this.screenHeight / 2.0F)).autoRelease(), (CallFunc)CallFunc.make(this, "removeBox").autoRelease(), (DelayTime)DelayTime.make(2.0F).autoRelease(), awardType == 0 ? (CallFunc)CallFunc.make(this, "removeBoxAndNew").autoRelease() : (CallFunc)CallFunc.make(this, "removeBoxAndFail").autoRelease()).autoRelease());
    }

    public void showBox(){
        SpriteEx boxSprite = (SpriteEx)SpriteEx.make(Textures.coinBoxTexture).autoRelease();
        this.boxPtr = boxSprite.getPointer();
        // The chest sits at two thirds of the screen height. The three coins below it sit at mid
        // height, in the centre and one coin width plus 10 dp to each side.
        boxSprite.setPosition(this.screenWidth / 2.0F, this.screenHeight * 2.0F / 3.0F);
        addChild(boxSprite, 21);

        SpriteEx centerCoin = (SpriteEx)SpriteEx.make(Textures.coinTextures[0]).autoRelease();
        centerCoin.setPosition(this.screenWidth / 2.0F, this.screenHeight / 2.0F);
        this.boxPtrs[0] = centerCoin.getPointer();
        addChild(centerCoin, 21);

        SpriteEx sprite1 = (SpriteEx)SpriteEx.make(Textures.coinTextures[0]).autoRelease();
        sprite1.setPosition(this.screenWidth / 2.0F - centerCoin.getWidth() - ResolutionIndependent.resolveDp(10.0F), this.screenHeight / 2.0F);
        this.boxPtrs[1] = sprite1.getPointer();
        addChild(sprite1, 21);

        SpriteEx sprite2 = (SpriteEx)SpriteEx.make(Textures.coinTextures[0]).autoRelease();
        sprite2.setPosition(this.screenWidth / 2.0F + centerCoin.getWidth() + ResolutionIndependent.resolveDp(10.0F), this.screenHeight / 2.0F);
        this.boxPtrs[2] = sprite2.getPointer();
        addChild(sprite2, 21);
    }

    public void showGameOverBoard(){
        // The best score is updated and saved before the labels below are built, so the best-score
        // label already includes this round.
        if (GameState.currentScore > GameState.bestScore) {
            GameState.bestScore = GameState.currentScore;
            CloudBirdActivity.instance.saveMaxScore(GameState.currentScore);
        }
        SpriteEx sprite = (SpriteEx)SpriteEx.make(Textures.gameOverTexture).autoRelease();
        this.overBoardPtr = sprite.getPointer();
        sprite.setPosition(this.screenWidth / 2.0F, this.screenHeight * 2.0F / 3.0F);
        addChild(sprite, 21);
        // The again item calls playAgain and the menu item calls mainMenu. The engine's menu
        // handles the touches.
        MenuItemSprite againSprite = (MenuItemSprite)MenuItemSprite.make(R.drawable.again_1, R.drawable.again_2, new TargetSelector(this, "playAgain", null)).autoRelease();
        Menu gameOverMenu = (Menu)Menu.make(againSprite, ((MenuItemSprite)MenuItemSprite.make(R.drawable.menu_1, R.drawable.menu_2, new TargetSelector(this, "mainMenu", null)).autoRelease())).autoRelease();
        gameOverMenu.alignItemsHorizontally();
        this.overMenu = gameOverMenu.getPointer();
        // The menu is centred horizontally, just below the board with a 10 dp gap.
        gameOverMenu.setPosition(this.screenWidth / 2.0F, sprite.getPositionY() - sprite.getHeight() / 2.0F - againSprite.getHeight() / 2.0F - ResolutionIndependent.resolveDp(10.0F));
        addChild(gameOverMenu, 21);
        Button submitButton = (Button)Button.make(R.drawable.submit, R.drawable.submit, this, "submitScore").autoRelease();
        submitButton.setClickScale(1.5F);
        // The submit button sits inside the board, 10 dp above its bottom edge.
        submitButton.setPosition(sprite.getPositionX(), sprite.getPositionY() - sprite.getHeight() / 2.0F + submitButton.getHeight() / 2.0F + ResolutionIndependent.resolveDp(10.0F));
        addChild(submitButton, 21);
        Label scoreLabel = (Label)Label.make("Your Score: " + GameState.currentScore, 30.0F).autoRelease();
        scoreLabel.setColor(WYColor3B.make(20, 131, 20));
        scoreLabel.setPosition(sprite.getPositionX(), sprite.getPositionY());
        addChild(scoreLabel, 22);
        Label bestLabel = (Label)Label.make("Your Best: " + GameState.bestScore, 30.0F).autoRelease();
        bestLabel.setColor(WYColor3B.make(255, 45, 45));
        // The best score goes one label height and 5 dp below the current score, both centred on
        // the board.
        bestLabel.setPosition(sprite.getPositionX(), scoreLabel.getPositionY() - scoreLabel.getHeight() / 2.0F - ResolutionIndependent.resolveDp(5.0F) - bestLabel.getHeight() / 2.0F);
        addChild(bestLabel, 22);
        CloudBirdActivity.instance.playSound(4);
        CloudBirdActivity.instance.startNewGame();
        CloudBirdActivity.instance.clearScene();
    }

    public void showMenu(){
        // The pause menu's three items call resumeGame, playAgain and mainMenu. They are stacked
        // vertically in the centre.
        Menu pauseMenu = (Menu)Menu.make(((MenuItemSprite)MenuItemSprite.make(R.drawable.resume_1, R.drawable.resume_2, new TargetSelector(this, "resumeGame", null)).autoRelease()), ((MenuItemSprite)MenuItemSprite.make(R.drawable.newgame_1, R.drawable.newgame_2, new TargetSelector(this, "playAgain", null)).autoRelease()), ((MenuItemSprite)MenuItemSprite.make(R.drawable.mainmenu_1, R.drawable.mainmenu_2, new TargetSelector(this, "mainMenu", null)).autoRelease())).autoRelease();
        this.pauseMenuPtr = pauseMenu.getPointer();
        pauseMenu.alignItemsVertically();
        pauseMenu.setPosition(this.screenWidth / 2.0F, this.screenHeight / 2.0F);
        addChild(pauseMenu, 21);
    }

    public void stopGame(){
        this.running = false;
        // Both timers are unscheduled so nothing ticks after the layer leaves the screen.
        Scheduler.getInstance().unschedule(timer);
        Scheduler.getInstance().unschedule(enemyTimer);
    }

    public void stopGreen(){
        // The greenPtr check makes a repeat call do nothing. Ending the shield starts a grace
        // period with invulnTimer at 1 and a blink.
        if (this.greenPtr != 0) {
            this.mode = 0;
            removeChild(SpriteEx.from(this.greenPtr), true);
            this.greenPtr = 0;
            this.invulnTimer = 1;
            birdBlink();
        }
    }

    public void stopPrepare(){
        // Stops the looping wing animation, tag 101. From here on the frames come only from
        // swingDown and swingUp.
        SpriteEx.from(birdPtr).stopAction(101);
        // Mode moves to 0 only if it is still -1, so a power gained during the entry move is kept.
        if (this.mode == -1) {
            this.mode = 0;
        }
        this.prepared = true;
    }

    public void stopSakura(){
        if (this.sakuraPtr != 0) {
            // Modes above 2 replaced the stage music with their own track, so the stage track is
            // restarted here.
            if (this.mode > 2) {
                CloudBirdActivity.instance.playMusic(this.stage / 2 + 1, true);
            }
            this.mode = 0;
            this.speedScale = 1;
            for (int i = 0; i < enemies.size(); i++) {
                Speed speed = Speed.from(SpriteEx.from(((EnemyEntry)enemies.get(i)).getPointer()).getActionPointer(999));
                // The null check skips sprites that no longer run an action tagged 999, such as
                // enemies knocked away after stopAllActions.
                if (speed != null) {
                    speed.setSpeed(speedScale);
                }
            }
            for (int i = 0; i < equips.size(); i++) {
                Speed speed = Speed.from(SpriteEx.from(((EnemyEntry)equips.get(i)).getPointer()).getActionPointer(999));
                if (speed != null) {
                    speed.setSpeed(speedScale);
                }
            }
            // The particle node is removed and its pointer reset. Then a 39-tick grace period with
            // a blink follows the end of the power.
            removeChild(SakuraParticles.from(this.sakuraPtr), true);
            this.sakuraPtr = 0;
            this.invulnTimer = 1;
            birdBlink();
        }
    }

    public void submitScore(){
        CloudBirdActivity.instance.onPressDown();
    }

    public void swingDown(){
        SpriteEx birdSprite = SpriteEx.from(birdPtr);
        // Shows the wing-down frame for the current mode. Modes 2 and below use frame 1, and mode
        // m from 3 to 8 uses frame 2 * (m - 2) + 1, so mode 5 uses frame 7.
        switch (this.mode){
            case -1:
            case  0:
            case  1:
            case  2: birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[1])); break;
            case  3: birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[3])); break;
            case  4: birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[5])); break;
            case  5: birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[7])); break;
            case  6: birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[9])); break;
            case  7: birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[11]));break;
            case  8: birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[13]));break;
            default: birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[1])); break;
        }

        // After 0.15 s swingUp shows the matching wing-up frame, which is the one before: frame 6
        // for mode 5.
        birdSprite.runAction((Sequence)Sequence.make((DelayTime)DelayTime.make(0.15F).autoRelease(), CallFunc.make(this, "swingUp")).autoRelease());
    }

    public void swingUp() {
        SpriteEx sprite = SpriteEx.from(this.birdPtr);
        switch (this.mode) {
            case -1:
            case 0:
            case 1:
            case 2:
                sprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[0])); break;
            case 3:
                sprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[2])); break;
            case 4:
                sprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[4])); break;
            case 5:
                sprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[6])); break;
            case 6:
                sprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[8])); break;
            case 7:
                sprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[10])); break;
            case 8:
                sprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[12])); break;
            default:
                sprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[0])); break;
        }
    }

    public void timeLine(float delta)
    {
        if ((!this.running) || (this.freeze)) {
            return;
        }
        // bgTimer runs 0 to 500. The stage changes on the tick it reaches 500, and the next tick
        // resets it to 0, so stages last 501 ticks. From 499 the next tick makes 500 and changes
        // the stage, and the tick after that returns to 0.
        this.bgTimer = (this.bgTimer + 1 <= 500 ? this.bgTimer + 1 : 0);
        if (this.bgTimer == 500)
        {
            // Stage cycles 0 to 7 and wraps from 7 back to 0.
            this.stage = (this.stage + 1 <= 7 ? this.stage + 1 : 0);
            SpriteEx background = SpriteEx.from(this.backgroundPtr);
            // Over 1 s the background is tinted to grey 100. changeBackground swaps the texture at
            // the darkest point, and the reversed tint brings it back.
            TintTo tint = (TintTo)TintTo.make(1.0F, WYColor3B.make(255, 255, 255), WYColor3B.make(100, 100, 100)).autoRelease();
            background.runAction((Sequence)Sequence.make(tint, (CallFunc)CallFunc.make(new TargetSelector(this, "changeBackground(int, int)", new Object[] { Integer.valueOf(this.backgroundPtr), Integer.valueOf(this.stage) })).autoRelease(), tint.reverse()).autoRelease());
            SpriteEx plantSprite = SpriteEx.from(this.plantPtr);
            FadeTo fade = (FadeTo)FadeTo.make(0.5F, 255, 0).autoRelease();
            plantSprite.runAction((Sequence)Sequence.make(fade, (CallFunc)CallFunc.make(this, "changePlant").autoRelease(), fade.reverse()).autoRelease());
            if (this.nextBackgroundPtr != 0)
            {
                SpriteEx nextBackground = SpriteEx.from(this.nextBackgroundPtr);
                TintTo nextTint = (TintTo)TintTo.make(1.0F, WYColor3B.make(255, 255, 255), WYColor3B.make(100, 100, 100)).autoRelease();
                nextBackground.runAction((Sequence)Sequence.make(nextTint, (CallFunc)CallFunc.make(new TargetSelector(this, "changeBackground(int, int)", new Object[] { Integer.valueOf(this.nextBackgroundPtr), Integer.valueOf(this.stage) })).autoRelease(), nextTint.reverse()).autoRelease());
            }
            // Every other stage change, on even stages including the wrap to 0, brings a stage
            // bonus. addScore(1500) adds 500 with its popup, and the music changes unless a mode 3
            // to 8 track is playing.
            if (this.stage % 2 == 0)
            {
                if (this.mode <= 2) {
                    CloudBirdActivity.instance.playMusic(this.stage / 2 + 1, true);
                }
                addScore(1500);
            }
        }
        if (this.prepared)
        {
            SpriteEx birdSprite = SpriteEx.from(birdPtr);
            // The grace counter only advances while it is non-zero. Reaching 40 sets it to 0,
            // which makes enemy collisions possible again.
            if (this.invulnTimer != 0) {
                this.invulnTimer ++;
                this.invulnTimer = (this.invulnTimer < 40 ? this.invulnTimer : 0);
            }

            // Enemy collisions are skipped while invulnTimer runs, while shielded (mode 1) and
            // during the entry move (mode -1).
            if ((this.enemies.size() != 0) && (this.invulnTimer == 0) && (this.mode != 1) &&
                    (this.mode != -1))
            {
                // Hit boxes are shrunk. The bird box is 0.49 of its sprite size (0.7 of the 70%
                // stored in hitWidth and hitHeight), and each box starts a quarter size left
                // of and below the centre.
                WYRect birdRect = WYRect.make(WYPoint.make(birdSprite.getPositionX() - birdSprite.getWidth() / 4.0F,
                        birdSprite.getPositionY() - birdSprite.getHeight() / 4.0F),
                        WYSize.make(this.hitWidth * 0.7F, this.hitHeight * 0.7F));
                for (int i = 0; i < this.enemies.size(); i++)
                {
                    EnemyEntry entry = (EnemyEntry)this.enemies.get(i);
                    SpriteEx enemySprite = SpriteEx.from(entry.getPointer());

                    WYRect enemyRect = WYRect.make(WYPoint.make(enemySprite.getPositionX() - enemySprite.getWidth() / 4.0F,
                            enemySprite.getPositionY() - enemySprite.getHeight() / 4.0F),
                            WYSize.make(enemySprite.getWidth() * 0.7F, enemySprite.getHeight() * 0.7F));
                    // isHit keeps an enemy already hit or knocked away from counting again while
                    // it still overlaps the bird.
                    if ((!entry.isHit()) &&
                            (birdRect.isIntersect(enemyRect)))
                    {
                        // In mode 2 and above an enemy is knocked away and scores instead of
                        // costing a life.
                        if (this.mode >= 2)
                        {
                            // powered up: knock the enemy away from the bird
                            float birdX = birdSprite.getPositionX();
                            float birdY = birdSprite.getPositionY();
                            float enemyX = enemySprite.getPositionX();
                            // atan2 takes the bird-minus-enemy height and the enemy-minus-bird
                            // distance and turns them into degrees. Negative results are wrapped
                            // into 0 to 360. For example, an enemy 30 to the right and 30 above
                            // the bird gives atan2(-30, 30) = -45, stored as 315.
                            int moveAngle = (int)(Math.atan2(birdY - enemySprite.getPositionY(), enemyX - birdX) / Math.PI * 180.0D);
                            moveAngle = moveAngle < 0 ? moveAngle + 360 : moveAngle;
                            // stopAllActions drops the enemy's tagged Speed move and its removal
                            // callback. The knock-away sequence moves it 600 dp over 2 s while
                            // spinning, then calls romoveEnemy itself.
                            enemySprite.stopAllActions();
                            enemySprite.runAction((Sequence)Sequence.make((Spawn)Spawn.make((MoveByAngle)MoveByAngle.make(2.0F, moveAngle, Math.round(ResolutionIndependent.resolveDp(600.0F))).autoRelease(), (RotateTo)RotateTo.make(2.0F, 0.0F, 720.0F).autoRelease()).autoRelease(), (CallFunc)CallFunc.make(new TargetSelector(this, "romoveEnemy(int)", new Object[] { Integer.valueOf(enemySprite.getPointer()) })).autoRelease()).autoRelease());
                            entry.markHit();
                            addScore(entry.getScore());
                            CloudBirdActivity.instance.playSound(5);
                            // Returning ends the whole tick. Bird physics, follower trailing and
                            // scenery scrolling wait until the next tick, and at most one
                            // collision is handled per tick.
                            return;
                        }
                        // A hit starts the grace period and costs a life. For example, lives 1
                        // falls to 0 and hides follower 0, and the next hit makes it -1 and ends
                        // the game.
                        this.invulnTimer = 1;
                        this.lives -= 1;
                        if (this.lives < 0)
                        {
                            gameOver();
                        }
                        else
                        {
                            // After the decrement, the follower whose index equals the new lives
                            // value is hidden. Lives 2 hides follower 2, and so on.
                            if (this.lives == 2) {
                                SpriteEx.from(followerPtrs[2]).setVisible(false);
                            } else if (this.lives == 1) {
                                SpriteEx.from(followerPtrs[1]).setVisible(false);
                            } else {
                                SpriteEx.from(followerPtrs[0]).setVisible(false);
                            }
                            CloudBirdActivity.instance.playSound(2);
                        }
                        // The enemy is marked so it cannot hit again after the grace period ends
                        // while it still overlaps the bird.
                        entry.markHit();
                        birdBlink();
                        return;
                    }
                }
            }
            // Pickups are checked in every mode, including during entry and grace periods.
            if (this.equips.size() != 0)
            {
                // This box starts at the bird sprite's lower-left corner and spans 70% of its
                // size. Pickups use their full sprite rectangle, so collecting one is easier than
                // being hit.
                WYRect birdRect = WYRect.make(WYPoint.make(birdSprite.getPositionX() - birdSprite.getWidth() / 2.0F, birdSprite.getPositionY() - birdSprite.getHeight() / 2.0F), WYSize.make(this.hitWidth, this.hitHeight));
                for (int i = 0; i < this.equips.size(); i++)
                {
                    SpriteEx equipSprite = SpriteEx.from(((EnemyEntry)this.equips.get(i)).getPointer());
                    WYRect equipRect = WYRect.make(WYPoint.make(equipSprite.getPositionX() - equipSprite.getWidth() / 2.0F, equipSprite.getPositionY() - equipSprite.getHeight() / 2.0F), WYSize.make(equipSprite.getWidth(), equipSprite.getHeight()));
                    if (birdRect.isIntersect(equipRect))
                    {
                        removeChild(equipSprite, true);
                        // The pickup's entry and node are removed at once, before its flight would
                        // have ended.
                        this.equips.remove(i);
                        if (equipSprite.getTag() == 301)
                        {
                            // A follower pickup adds a life up to 3. If lives were already 3, it
                            // grants mode 2 with the sakura effect and addScore(3000), which adds
                            // 2000 points.
                            boolean wasFull = false;
                            if (this.lives + 1 > 3)
                            {
                                this.lives = 3;
                                wasFull = true;
                            }
                            else
                            {
                                this.lives += 1;
                            }
                            // The follower whose index is the new lives value minus one is shown.
                            // With lives 2, follower 1 appears.
                            if (this.lives == 3) {
                                SpriteEx.from(followerPtrs[2]).setVisible(true);
                            } else if (this.lives == 2) {
                                SpriteEx.from(followerPtrs[1]).setVisible(true);
                            } else if (this.lives == 1) {
                                SpriteEx.from(followerPtrs[0]).setVisible(true);
                            }
                            if (wasFull)
                            {
                                this.mode = 2;
                                sakala();
                                addScore(3000);
                            }
                            CloudBirdActivity.instance.playSound(5);
                            return;
                        }
                        if (equipSprite.getTag() == 302)
                        {
                            // This handler turns any active shield into the sakura mode. stopGreen
                            // runs first so the shield sprite is removed.
                            this.invulnTimer = 0;
                            if (this.mode == 1) {
                                stopGreen();
                            }
                            this.mode = 2;
                            sakala();
                            return;
                        }
                        if (equipSprite.getTag() == 303)
                        {
                            this.invulnTimer = 0;
                            // round(random * 100) % 10 gives 0 to 9. 0 and 1 give mode 3, 2 and 3
                            // mode 4, 4 mode 5, 5 and 6 mode 6, 7 and 8 mode 7, and 9 mode 8. Each
                            // variant sets its own wing-up frame and plays its own non-looping
                            // track.
                            int variant = (int)Math.round(Math.random() * 100.0D) % 10;
                            switch (variant)
                            {
                                case 0:
                                case 1:
                                    this.mode = 3;
                                    birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[2]));
                                    CloudBirdActivity.instance.playMusic(10, false);
                                    break;

                                case 2:
                                case 3:
                                    this.mode = 4;
                                    birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[4]));
                                    CloudBirdActivity.instance.playMusic(6, false);
                                    break;

                                case 4:
                                    this.mode = 5;
                                    birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[6]));
                                    CloudBirdActivity.instance.playMusic(8, false);
                                    break;

                                case 5:
                                case 6:
                                    this.mode = 6;
                                    birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[8]));
                                    CloudBirdActivity.instance.playMusic(9, false);
                                    break;

                                case 7:
                                case 8:
                                    this.mode = 7;
                                    birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[10]));
                                    CloudBirdActivity.instance.playMusic(5, false);
                                    break;

                                case 9:
                                    this.mode = 8;
                                    birdSprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.birdFrames[12]));
                                    CloudBirdActivity.instance.playMusic(7, false);
                            }
                            // A power also refills all three lives and shows every follower. Then
                            // sakala doubles speed for 10 s.
                            this.lives = 3;
                            for (int k = 0; k < this.followerPtrs.length; k++) {
                                if (this.followerPtrs[k] != 0) {
                                    SpriteEx.from(followerPtrs[k]).setVisible(true);
                                }
                            }
                            sakala();
                            return;
                        }
                        // Any other tag gives the shield. A running sakura is ended first so its
                        // speed-up and particles do not overlap with mode 1.
                        this.invulnTimer = 0;
                        if (this.mode == 2) {
                            stopSakura();
                        }
                        this.mode = 1;
                        SpriteEx greenSprite = (SpriteEx)SpriteEx.make(Textures.shieldTextures[0]).autoRelease();
                        // The shield starts on the bird. timeLine moves it with the bird each tick
                        // while greenPtr is set.
                        greenSprite.setPosition(birdSprite.getPositionX(), birdSprite.getPositionY());
                        addChild(greenSprite, 10);
                        this.greenPtr = greenSprite.getPointer();
                        Animation greenAnimation = (Animation)new Animation(0).autoRelease();
                        greenAnimation.addFrame(0.1F, Textures.shieldTextures[0]);
                        greenAnimation.addFrame(0.1F, Textures.shieldTextures[1]);
                        greenAnimation.addFrame(0.1F, Textures.shieldTextures[2]);
                        greenAnimation.addFrame(0.1F, Textures.shieldTextures[3]);
                        greenSprite.runAction((Action)RepeatForever.make((Animate)Animate.make(greenAnimation).autoRelease()).autoRelease());
                        // Two looping actions run together: a four-frame animation and a full turn
                        // every 2 s.
                        greenSprite.runAction((Action)RepeatForever.make((IntervalAction)RotateTo.make(2.0F, 0.0F, 360.0F).autoRelease()).autoRelease());
                        ScaleTo scaleTo = (ScaleTo)ScaleTo.make(1.0F, 1.5F, 1.0F).autoRelease();
                        DelayTime delayTime = (DelayTime)DelayTime.make(6.0F).autoRelease();
                        CallFunc callFunc = (CallFunc)CallFunc.make(this, "stopGreen").autoRelease();
                        // After three 1 s scale steps and a 6 s delay, stopGreen ends the shield.
                        greenSprite.runAction((Sequence)Sequence.make(scaleTo, scaleTo.reverse(), scaleTo, delayTime, callFunc).autoRelease());
                        CloudBirdActivity.instance.playSound(5);
                        return;
                    }
                }
            }
            if (this.flapping == 0)
            {
                // Falling: speed grows linearly with fallTime, the time since the last flap. With
                // resolveDp(1200) and the fixed 0.02 step it gains
                // resolveDp(24) per tick and hits the resolveDp(280) cap after 12 ticks. Height is
                // clamped at 0.
                if (this.velocity < this.maxFallSpeed)
                {
                    this.fallTime += this.timeStep;
                    this.velocity = (this.fallAcceleration * this.fallTime);
                    // Fall step: for example, the first tick after a flap ends gives fallTime
                    // 0.02, velocity resolveDp(24), and a drop of velocity * 0.02.
                    birdSprite.setPosition(birdSprite.getPositionX(), birdSprite.getPositionY() - this.velocity * this.timeStep >= 0.0F ? birdSprite.getPositionY() - this.velocity * this.timeStep : 0.0F);
                }
                else
                {
                    this.velocity = this.maxFallSpeed;
                    birdSprite.setPosition(birdSprite.getPositionX(), birdSprite.getPositionY() - this.velocity * this.timeStep >= 0.0F ? birdSprite.getPositionY() - this.velocity * this.timeStep : 0.0F);
                }
            }
            else
            {
                // Rising after a touch: speed starts at flapSpeed, resolveDp(350), and loses
                // gravity * timeStep, resolveDp(24), per tick. After 15 ticks it falls below 10,
                // so the bird switches back to falling with fallTime reset. Height is clamped to
                // screenHeight.
                this.velocity -= this.gravity * this.timeStep;
                // The new height adds velocity * dt minus gravity * dt^2 / 2, using the speed
                // already reduced this tick. For example, with resolveDp as identity, the first
                // tick after a touch gives velocity 326 and a rise of 6.52 - 0.24 = 6.28.
                birdSprite.setPosition(birdSprite.getPositionX(), birdSprite.getPositionY() + this.velocity * this.timeStep - this.gravity * this.timeStep * this.timeStep / 2.0F <= this.screenHeight ? birdSprite.getPositionY() + this.velocity * this.timeStep - this.gravity * this.timeStep * this.timeStep / 2.0F : this.screenHeight);
                if (this.velocity < 10.0F)
                {
                    this.flapping = 0;
                    this.fallTime = 0.0F;
                }
            }
            // The history shifts one slot per tick that reaches this point. Ticks ended early by a
            // collision do not add an entry.
            this.heightHistory[14] = this.heightHistory[13];
            this.heightHistory[13] = this.heightHistory[12];
            this.heightHistory[12] = this.heightHistory[11];
            this.heightHistory[11] = this.heightHistory[10];
            this.heightHistory[10] = this.heightHistory[9];
            this.heightHistory[9] = this.heightHistory[8];
            this.heightHistory[8] = this.heightHistory[7];
            this.heightHistory[7] = this.heightHistory[6];
            this.heightHistory[6] = this.heightHistory[5];
            this.heightHistory[5] = this.heightHistory[4];
            this.heightHistory[4] = this.heightHistory[3];
            this.heightHistory[3] = this.heightHistory[2];
            this.heightHistory[2] = this.heightHistory[1];
            this.heightHistory[1] = this.heightHistory[0];
            this.heightHistory[0] = birdSprite.getPositionY();
            // each follower trails the bird's height from a few ticks earlier
            for (int i = 0; i < this.followerPtrs.length; i++)
            {
                SpriteEx followerSprite = SpriteEx.from(this.followerPtrs[i]);
                // Follower i reads the height from i * 5 + 4 ticks ago: 4, 9 and 14 ticks for
                // followers 0, 1 and 2. Entries still 0 from init are skipped, so followers keep
                // their height until the history fills.
                if (this.heightHistory[(i * 5 + 4)] != 0.0F) {
                    followerSprite.setPosition(followerSprite.getPositionX(), this.heightHistory[(i * 5 + 4)]);
                }
            }
            // Shield, sakura particles and bonus popups all follow the bird's height each tick.
            // Their x stays fixed, except the shield, which also takes the bird's x.
            if (this.greenPtr != 0) {
                SpriteEx.from(this.greenPtr).setPosition(birdSprite.getPositionX(), birdSprite.getPositionY());
            }
            if (this.sakuraPtr != 0)
            {
                ParticleSystem sakura = SakuraParticles.from(this.sakuraPtr);
                sakura.setPosition(sakura.getPositionX(), birdSprite.getPositionY());
            }
            if (this.bigScorePopupPtr != 0)
            {
                SpriteEx popup = SpriteEx.from(this.bigScorePopupPtr);
                popup.setPosition(popup.getPositionX(), birdSprite.getPositionY());
            }
            if (this.scorePopupPtr != 0)
            {
                SpriteEx popup = SpriteEx.from(this.scorePopupPtr);
                popup.setPosition(popup.getPositionX(), birdSprite.getPositionY());
            }
            // The floor and ceiling only kill in modes below 2. In higher modes the bird is
            // clamped between 0 and the screen height instead.
            if ((this.mode < 2) && ((birdSprite.getPositionY() < this.floorY) || (birdSprite.getPositionY() > this.ceilingY))) {
                gameOver();
            }
        }
        // Scrolling goes on whether or not the bird is prepared, as long as the round is running.
        // The background moves 2 dp times speedScale per tick.
        if (this.backgroundPtr != 0)
        {
            SpriteEx background = (SpriteEx)SpriteEx.from(this.backgroundPtr).autoRelease();
            background.setPosition(WYPoint.make(background.getPositionX() - ResolutionIndependent.resolveDp(this.speedScale * 2), background.getPositionY()));
            // The score shown in the label grows by 1 for every tick the background scrolls.
            GameState.currentScore += 1;
            // Once the background's right edge comes within 100 dp of the screen's right edge, the
            // next strip is added, butted against its right. bgSwapped keeps this to one strip at
            // a time.
            if ((background.getPositionX() <= this.screenWidth + ResolutionIndependent.resolveDp(100.0F)) && (!this.bgSwapped))
            {
                this.bgSwapped = true;
                SpriteEx nextBackground = (SpriteEx)SpriteEx.make(Textures.backgroundTextures[this.stage]).autoRelease();
                nextBackground.setAnchor(1.0F, 0.0F);
                this.nextBackgroundPtr = nextBackground.getPointer();
                nextBackground.setPosition(background.getPositionX() + nextBackground.getWidth(), 0.0F);
                addChild(nextBackground, 0);
            }
            // When the right edge passes x 0, the strip is off screen. It is removed and the next
            // strip takes its place, so the swap can happen again.
            if (background.getPositionX() < 0.0F)
            {
                this.bgSwapped = false;
                removeChild((SpriteEx)SpriteEx.from(this.backgroundPtr).autoRelease(), true);
                this.backgroundPtr = nextBackgroundPtr;
                this.nextBackgroundPtr = 0;
            }
        }
        // The next strip moves by the same amount as the current one, so the join between them
        // stays closed.
        if (this.nextBackgroundPtr != 0)
        {
            SpriteEx nextBackground = (SpriteEx)SpriteEx.from(this.nextBackgroundPtr).autoRelease();
            nextBackground.setPosition(WYPoint.make(nextBackground.getPositionX() - ResolutionIndependent.resolveDp(this.speedScale * 2), nextBackground.getPositionY()));
        }
        if (this.cloudPtr != 0)
        {
            SpriteEx cloud = (SpriteEx)SpriteEx.from(this.cloudPtr).autoRelease();
            // Clouds scroll 10 dp times speedScale per tick, five times the background's rate.
            cloud.setPosition(WYPoint.make(cloud.getPositionX() - ResolutionIndependent.resolveDp(this.speedScale * 10), cloud.getPositionY()));
            if ((cloud.getPositionX() <= this.screenWidth + ResolutionIndependent.resolveDp(100.0F)) && (!this.cloudSwapped))
            {
                this.cloudSwapped = true;
                SpriteEx nextCloud;
                if ((this.stage == 0) || (this.stage == 4)) {
                    nextCloud = (SpriteEx)SpriteEx.make(Textures.firstCloudTexture).autoRelease();
                } else if ((this.stage == 2) || (this.stage == 6)) {
                    nextCloud = (SpriteEx)SpriteEx.make(Textures.secondCloudTexture).autoRelease();
                } else {
                    nextCloud = (SpriteEx)SpriteEx.make(Textures.thirdCloudTexture).autoRelease();
                }
                nextCloud.setAnchor(1.0F, 1.0F);
                this.nextCloudPtr = nextCloud.getPointer();
                nextCloud.setPosition(cloud.getPositionX() + nextCloud.getWidth(), this.screenHeight);
                addChild(nextCloud, 20);
            }
            if (cloud.getPositionX() < 0.0F)
            {
                this.cloudSwapped = false;
                removeChild((SpriteEx)SpriteEx.from(this.cloudPtr).autoRelease(), true);
                this.cloudPtr = this.nextCloudPtr;
                this.nextCloudPtr = 0;
            }
        }
        if (this.nextCloudPtr != 0)
        {
            SpriteEx nextCloud = (SpriteEx)SpriteEx.from(this.nextCloudPtr).autoRelease();
            nextCloud.setPosition(WYPoint.make(nextCloud.getPositionX() - ResolutionIndependent.resolveDp(this.speedScale * 10), nextCloud.getPositionY()));
        }
        if (this.groundPtr != 0)
        {
            SpriteEx ground = (SpriteEx)SpriteEx.from(this.groundPtr).autoRelease();
            ground.setPosition(WYPoint.make(ground.getPositionX() - ResolutionIndependent.resolveDp(this.speedScale * 10), ground.getPositionY()));
            // The ground uses the same two-strip scheme as the background and clouds, but adds the
            // next strip once the right edge is within 500 dp of the screen's right edge.
            if ((ground.getPositionX() <= this.screenWidth + ResolutionIndependent.resolveDp(500.0F)) && (!this.groundSwapped))
            {
                this.groundSwapped = true;
                SpriteEx nextGround = (SpriteEx)SpriteEx.make(Textures.groundTexture).autoRelease();
                nextGround.setAnchor(1.0F, 0.0F);
                this.nextGroundPtr = nextGround.getPointer();
                nextGround.setPosition(ground.getPositionX() + nextGround.getWidth(), 0.0F);
                addChild(nextGround, 1);
            }
            if (ground.getPositionX() < 0.0F)
            {
                this.groundSwapped = false;
                removeChild((SpriteEx)SpriteEx.from(this.groundPtr).autoRelease(), true);
                this.groundPtr = this.nextGroundPtr;
                this.nextGroundPtr = 0;
            }
        }
        if (this.nextGroundPtr != 0)
        {
            SpriteEx nextGround = (SpriteEx)SpriteEx.from(this.nextGroundPtr).autoRelease();
            nextGround.setPosition(WYPoint.make(nextGround.getPositionX() - ResolutionIndependent.resolveDp(this.speedScale * 10), nextGround.getPositionY()));
        }
        if (this.scoreLabelPtr != 0) {
            ((Label)Label.from(this.scoreLabelPtr).autoRelease()).setText(String.valueOf(GameState.currentScore));
        }
    }

    @Override
    public boolean wyKeyDown(KeyEvent event)
    {
        // The back key pauses only a running game, and the event is always consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (this.running) {
                pauseGame();
            }
        }
        return true;
    }

    @Override
    public boolean wyTouchesBegan(MotionEvent event) {
        if (this.freeze) {
            return true;
        }
        // While dead, touching a coin picks an outcome, and only the first touch does: dead is
        // cleared there. Each comparison draws a fresh random number, so the odds are about 1/4
        // revive, 21/64 bonus, and 27/64 nothing.
        if (this.dead)
        {
            // convertToGL turns the view's touch position, measured from the top, into the layer's
            // coordinates, measured from the bottom, so it can be compared with sprite positions.
            WYPoint touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
            for (int i = 0; i < this.boxPtrs.length; i++) {
                if (this.boxPtrs[i] != 0)
                {
                    SpriteEx sprite = SpriteEx.from(this.boxPtrs[i]);
                    // Each coin's touch area is its full sprite rectangle around its centre
                    // position.
                    WYRect rect = WYRect.make(WYPoint.make(sprite.getPositionX() - sprite.getWidth() / 2.0F, sprite.getPositionY() - sprite.getHeight() / 2.0F), WYSize.make(sprite.getWidth(), sprite.getHeight()));
                    if (rect.containsPoint(touchPoint))
                    {
                        this.dead = false;
                        if (Math.round(Math.random() * 100.0D) % 4L == 0L) {
                            showAward(0, sprite.getPositionX(), sprite.getPositionY());
                        } else if ((Math.round(Math.random() * 100.0D) % 4L == 1L) || (Math.round(Math.random() * 100.0D) % 4L == 2L)) {
                            this.freeze = true;
                            // The bonus of 10000 is added to the score directly, not through
                            // addScore, so no popup appears.
                            GameState.currentScore += 10000;
                            showAward(1, sprite.getPositionX(), sprite.getPositionY());
                        } else {
                            this.freeze = true;
                            showAward(2, sprite.getPositionX(), sprite.getPositionY());
                        }
                        // The touched coin switches to its second texture. The loop stops at the
                        // first coin hit.
                        sprite.setDisplayFrame(SpriteFrame.make(0.0F, Textures.coinTextures[1]));
                        break;
                    }
                }
            }
        }
        // A touch on the pause button pauses. Any other touch flaps: upward speed resets to
        // flapSpeed and the wing-down frame shows for 0.15 s.
        if (this.running)
        {
            WYPoint touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
            SpriteEx sprite = SpriteEx.from(this.pauseButtonPtr);
            WYRect rect = WYRect.make(WYPoint.make(sprite.getPositionX() - sprite.getWidth() / 2.0F, sprite.getPositionY() - sprite.getHeight() / 2.0F), WYSize.make(sprite.getWidth(), sprite.getHeight()));
            if (rect.containsPoint(touchPoint))
            {
                pauseGame();
            }
            else
            {
                // A flap sets the upward speed outright, not adding to it. Repeated touches keep
                // the bird at flapSpeed rather than speeding it up.
                this.velocity = this.flapSpeed;
                this.flapping = 1;
                swingDown();
            }
        }
        return true;
    }

    public void yumao(){
        for (int i = 0; i < this.yumaoPtrs.length; i++)
        {
            // Four sprites start 20 dp diagonally from the bird's centre, one in each direction.
            SpriteEx yumaoSprite = (SpriteEx)SpriteEx.make(Textures.featherTextures[0]).autoRelease();
            this.yumaoPtrs[i] = yumaoSprite.getPointer();
            SpriteEx birdSprite = SpriteEx.from(birdPtr);
            switch (i)
            {
                case 0: yumaoSprite.setPosition(birdSprite.getPositionX() - ResolutionIndependent.resolveDp(20.0F), birdSprite.getPositionY() - ResolutionIndependent.resolveDp(20.0F));break;
                case 1: yumaoSprite.setPosition(birdSprite.getPositionX() - ResolutionIndependent.resolveDp(20.0F), birdSprite.getPositionY() + ResolutionIndependent.resolveDp(20.0F));break;
                case 2: yumaoSprite.setPosition(birdSprite.getPositionX() + ResolutionIndependent.resolveDp(20.0F), birdSprite.getPositionY() - ResolutionIndependent.resolveDp(20.0F));break;
                case 3: yumaoSprite.setPosition(birdSprite.getPositionX() + ResolutionIndependent.resolveDp(20.0F), birdSprite.getPositionY() + ResolutionIndependent.resolveDp(20.0F));break;
            }
            addChild(yumaoSprite, 10);
            // Sprite i spins 720 degrees while falling to one bird height below the screen over
            // 2.0 + 0.2 * i seconds: 2.0, 2.2, 2.4 and 2.6 s.
            IntervalAction action = (Spawn)Spawn.make((RotateBy)RotateBy.make(2.0F + 0.2F * i, 720.0F).autoRelease(), (MoveTo)MoveTo.make(2.0F + 0.2F * i, yumaoSprite.getPositionX(), yumaoSprite.getPositionY(), yumaoSprite.getPositionX(), -birdSprite.getHeight()).autoRelease()).autoRelease();
            if (i == 3) {
                // Only the last, slowest sprite calls removeYumao, so all four have landed before
                // they are removed together.
                action = (Sequence)Sequence.make(action, (CallFunc)CallFunc.make(this, "removeYumao").autoRelease()).autoRelease();
            }
            yumaoSprite.runAction(action);
        }
    }
}
