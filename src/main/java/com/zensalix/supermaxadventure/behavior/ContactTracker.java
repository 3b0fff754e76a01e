/*
 * Keeps one SurfaceContact record per fixture touching the player whose body user data name is in
 * surfaceNames. Each record is classified into kind 1, 2 or 4 by the angle between its contact
 * normal and world gravity. The player's contact events must be passed to onBeginContact and
 * onEndContact, which add, update or remove records and mark derived results stale. findFront and
 * findGround rebuild their cached answers only when stale, while findBack recomputes on every
 * call. Stored normals point from the player toward the touched fixture.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

import java.util.Arrays;

/**
 * 跟踪角色与其他 fixture 的碰撞信息。
 */
public final class ContactTracker {

    /**
     * 地形表面分类标记列表。
     */
    public String[] surfaceNames = new String[]{"frame", "paddle", "sand", "snow", "ice"};
    /**
     * The player config.
     */
    Player player;

    /**
     * 当前与角色接触的地面。
     */
    com.badlogic.gdx.utils.Array<SurfaceContact> touches;

    /**
     * Game world.
     */
    GameWorld world;

    /**
     * The cache of front touches.
     */
    SurfaceContact cachedFront;
    SurfaceContact cachedBack;
    /**
     * Holds the array returned by the last ground query. A recompute replaces it with a new array,
     * so an array already handed out is not changed later.
     */
    com.badlogic.gdx.utils.Array<SurfaceContact> cachedGround;

    /**
     * A flag indicates touches are changed and a new recalculation request for front touch is required.
     */
    boolean frontStale = true;
    boolean backStale = true;
    boolean groundStale = true;

    public ContactTracker(GameWorld world, Player player) {
        this.world = world;
        this.player = player;

        touches = new com.badlogic.gdx.utils.Array<SurfaceContact>();
    }

    /**
     * Returns the kind-1 touch chosen by pickNearest, or null when there are none. The result is
     * cached until a contact change sets frontStale.
     */
    public SurfaceContact findFront() {
        if (frontStale) {
            SurfaceContact topTouch = null;
            if (touches.size != 0) {
                com.badlogic.gdx.utils.Array<SurfaceContact> frontTouches = collectByKind(1);

                if (frontTouches.size > 0) {
                    topTouch = pickNearest(frontTouches);
                }
            }

            cachedFront = topTouch;
            frontStale = false;
        }

        return cachedFront;
    }

    /**
     * Picks among kind-4 touches, the same set findGround returns. Because no stale flag is
     * checked, the list is rebuilt on each call.
     */
    public SurfaceContact findBack() {
        SurfaceContact topTouch = null;
        if (touches.size != 0) {
            com.badlogic.gdx.utils.Array<SurfaceContact> backTouches = collectByKind(4);

            if (backTouches.size > 0) {
                topTouch = pickNearest(backTouches);
            }
        }

        cachedBack = topTouch;
        return cachedBack;
    }

    /**
     * Returns every kind-4 touch and may return an empty array, never null.
     */
    public com.badlogic.gdx.utils.Array<SurfaceContact> findGround() {
        if (groundStale) {
            cachedGround = collectByKind(4);
            groundStale = false;
        }

        return cachedGround;
    }

    public void onEndContact(Contact contact) {
        // The touch is looked up by the non-player fixture of the contact.
        int index = indexOf(isFirstBody(contact) ? contact.getFixtureB() : contact.getFixtureA());
        // A chain shape reports one contact per edge child. The record is removed only once no
        // other edge of the same fixture pair still touches, so walking across two chain edges
        // keeps the touch.
        if (index >= 0 && !touchesByAnotherEdge(contact)) {
            touches.removeIndex(index);
            frontStale = true;
            backStale = true;
            groundStale = true;
        }
    }

    /**
     * 如果正面的接触属于电梯，则移除它。
     */
    public void removePaddleTouch() {
        // The repeated findFront calls return the same cached record, because the first call
        // clears frontStale and nothing in between changes the touches.
        if (findFront() != null) {
            UserData userData = (UserData) findFront().fixture.getBody().getUserData();
            if (userData == null) {
                return;
            }

            // Only a front touch whose body is named "paddle" is dropped; other front touches
            // stay.
            if ("paddle".equals(userData.name)) {
                int index = indexOf(findFront().fixture);
                if (index >= 0) {
                    touches.removeIndex(index);
                    frontStale = true;
                    backStale = true;
                    groundStale = true;
                }
            }
        }
    }

    public void clearTouches() {
        if (touches.size > 0) {
            touches.removeRange(0, touches.size - 1);
        }
        // Marks all caches stale so the next query recomputes from the emptied list.
        frontStale = true;
        backStale = true;
        groundStale = true;
    }

    public void onBeginContact(Contact contact) {
        boolean isFirst = isFirstBody(contact);
        int index = indexOf(isFirst ? contact.getFixtureB() : contact.getFixtureA());
        com.badlogic.gdx.physics.box2d.WorldManifold worldManifold = contact.getWorldManifold();

        com.badlogic.gdx.math.Vector2 normal = worldManifold.getNormal();

        // Ignore purely horizontal normals.
        if (Math.abs(normal.x) == 1.0f) return;
        // Flip the normal when the player is not the first fixture.
        if (!isFirst) normal.scl(-1.0f);

        // Record if the new contact is a new touch.
        boolean newTouch = index == -1;
        SurfaceContact touch;

        // A fixture whose body user data is missing or not named in surfaceNames returns early,
        // before any stale flag is set, so such contacts change nothing.
        if (newTouch) {
            touch = new SurfaceContact();
            touch.fromFirstFixture = isFirst;
            touch.fixture = isFirst ? contact.getFixtureB() : contact.getFixtureA();
            Fixture fixture = touch.fixture;
            boolean isSurface;
            if (fixture.getBody().getUserData() != null) {
                isSurface = Arrays.asList(surfaceNames).contains(((UserData) fixture.getBody().getUserData()).name);
            } else {
                isSurface = false;
            }
            if (!isSurface) {
                return;
            }

            touches.add(touch);
        } else {
            // An existing record is reused; its kind, normal and points are overwritten below.
            touch = touches.get(index);
        }

        // The kind is recomputed for existing touches as well:
        // 1 along the gravity, 4 against the gravity or without gravity, 2 otherwise.
        if (world.gravity.len() == 0) {
            // With zero gravity, every touch is kind 4 whatever its normal.
            touch.kind = 4;
        } else {
            float surfaceAngle = com.badlogic.gdx.math.MathUtils.atan2(normal.y, normal.x);
            float gravityAngle = com.badlogic.gdx.math.MathUtils.atan2(world.gravity.y, world.gravity.x);
            float gravityReverseAngle = com.badlogic.gdx.math.MathUtils.atan2(-world.gravity.y, -world.gravity.x);
            // For example, with gravity (0,-9.8), a normal of (0,-1) has the same angle as
            // gravity, so diff is 0 and it becomes kind 1 whenever flatThreshold is non-negative.
            // A normal of (0,1) gives reverseDiff 0 and becomes kind 4 if diff exceeded
            // flatThreshold.
            float diff = Math.abs(angleDiff(surfaceAngle, gravityAngle));
            float reverseDiff = Math.abs(angleDiff(surfaceAngle, gravityReverseAngle));

            if (diff <= player.flatThreshold) {
                touch.kind = 1;
            } else if (reverseDiff <= player.steepThreshold) {
                touch.kind = 4;
            } else {
                touch.kind = 2;
            }
        }

        // Track the leftmost and the rightmost contact points.
        com.badlogic.gdx.math.Vector2[] contactPoints = worldManifold.getPoints();
        // With a single contact point, the left and right points are the same vector.
        com.badlogic.gdx.math.Vector2 pointLeft = contactPoints[0];
        com.badlogic.gdx.math.Vector2 pointRight = contactPoints[0];
        for (int i = 1; i < worldManifold.getNumberOfContactPoints(); ++i) {
            if (contactPoints[i].x > pointRight.x) {
                pointRight = contactPoints[i];
            }
            if (contactPoints[i].x < pointLeft.x) {
                pointLeft = contactPoints[i];
            }
        }

        // Copies give the record its own vectors, independent of the manifold's.
        touch.normal = normal.cpy();
        touch.leftPoint = pointLeft.cpy();
        touch.rightPoint = pointRight.cpy();

        frontStale = true;
        backStale = true;
        groundStale = true;
    }

    /**
     * A chain touches the player by one contact per edge: its touch ends with the last of them.
     */
    private boolean touchesByAnotherEdge(Contact ended) {
        // Scans every world contact for one that is still touching with the same fixture pair but
        // a different child index.
        for (Contact contact : world.world.getContactList()) {
            if (contact.isTouching() && contact.getFixtureA() == ended.getFixtureA() && contact.getFixtureB() == ended.getFixtureB()
                    && (contact.getChildIndexA() != ended.getChildIndexA() || contact.getChildIndexB() != ended.getChildIndexB())) {
                return true;
            }
        }
        return false;
    }

    private boolean isFirstBody(Contact contact) {
        // True when the player owns fixture A, in which case the touched fixture is B.
        return contact.getFixtureA().getBody() == player.body;
    }

    /**
     * Pick the most close front touch depends on physics velocity.
     *
     * @param touchList the list of track list to choose from.
     * @return front touch.
     */
    private SurfaceContact pickNearest(com.badlogic.gdx.utils.Array<SurfaceContact> touchList) {
        // When moving left, the touch with the smallest leftPoint.x wins; otherwise the one with
        // the largest rightPoint.x wins. Zero velocity counts as not moving left. Ties keep the
        // earlier touch. For example, moving left with leftPoint.x values 2 then 1 picks the
        // second.
        SurfaceContact topTouch = touchList.get(0);
        boolean movingLeft = player.body.getLinearVelocity().x < 0;

        for (int i = 1; i < touchList.size; ++i) {
            SurfaceContact touch = touchList.get(i);
            if ((movingLeft && touch.leftPoint.x < topTouch.leftPoint.x)
                    || (!movingLeft && touch.rightPoint.x > topTouch.rightPoint.x)) {
                topTouch = touch;
            }
        }

        return topTouch;
    }

    private com.badlogic.gdx.utils.Array<SurfaceContact> collectByKind(int kind) {
        com.badlogic.gdx.utils.Array<SurfaceContact> tempTouches = new com.badlogic.gdx.utils.Array<SurfaceContact>();
        for (int i = 0; i < touches.size; ++i) {
            SurfaceContact contact = touches.get(i);
            // kind is a bit mask, so a mask of 5 would collect both kind-1 and kind-4 touches.
            if ((contact.kind & kind) > 0) {
                tempTouches.add(contact);
            }
        }

        return tempTouches;
    }

    /**
     * Find the index of given fixture.
     *
     * @param fixture the target fixture, could be {@code null}.
     * @return the index of -1 if not found.
     */
    private int indexOf(Fixture fixture) {
        for (int i = 0; i < touches.size; ++i) {
            SurfaceContact contact = touches.get(i);
            // Compares fixtures by identity.
            if (contact.fixture == fixture) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 返回两个角度的差异。
     */
    private static float angleDiff(float angle1, float angle2) {
        // Callers take the absolute value, which is the shortest gap between the angles. For
        // example, angle1 -3 and angle2 3 give -6, plus 2π = 0.283. Angle1 3 and angle2 -3 give 6,
        // above π, so 2π - 6 = 0.283.
        float diff = angle1 - angle2;
        if (diff < -MathUtils.PI) return diff + MathUtils.PI2;
        if (diff <= MathUtils.PI) return diff;
        return MathUtils.PI2 + angle2 - angle1;
    }
}
