/*
 * Builds a static terrain block whose outline is a closed four-vertex chain, together with the
 * bricks and surfaces it carries. While state is READY, a contact from below records the brick
 * under the contact midpoint, bumping it if the player caused it, and releases any surface
 * containing that midpoint. split then replaces this chain with left and right child chains around
 * the hit brick, leaving a 1-unit gap. It hands remaining bricks to the children and destroys its
 * own body. split needs a hit recorded by beginContact first.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * 由链形状构成的地形。
 */
public class TerrainChain extends BodyActor implements com.badlogic.gdx.physics.box2d.ContactListener {

    /**
     * The contained bricks.
     */
    com.badlogic.gdx.utils.Array<BrickBody> segments;
    /**
     * Each surface's getPosition gives an x range from x up to, but not including, y.
     */
    com.badlogic.gdx.utils.Array<Surface> surfaces;
    /**
     * Holds one of the State codes; contacts are handled only in READY.
     */
    public int state;
    GameWorld world;
    com.badlogic.gdx.math.Vector2[] vertices;
    Body body;
    UserData userData;

    /**
     * Set by beginContact and read by split to place the cut.
     */
    BrickBody hitSegment;
    /**
     * Stays null when split finds no room for a left piece.
     */
    TerrainChain leftChild;
    TerrainChain rightChild;

    public TerrainChain(GameWorld world, com.badlogic.gdx.math.Vector2[] vertices, int state) {
        this(world, vertices);
        // Replaces the INITIAL state set by the four-vertex constructor.
        this.state = state;
    }

    /**
     * Create terrain from four vertices.
     *
     * @param vertices the first two vertices lie on the left side, the last two on the right side.
     */
    public TerrainChain(GameWorld world, com.badlogic.gdx.math.Vector2[] vertices) {
        this.world = world;

        UserData userData = new UserData();
        userData.type = UserData.UserDataType.TERRAIN;
        userData.name = "frame";
        userData.owner = this;
        this.userData = userData;

        com.badlogic.gdx.physics.box2d.BodyDef frameBodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
        frameBodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;
        // The body origin is the first vertex, so the chain is built from offsets to it.
        frameBodyDef.position.set(vertices[0].x, vertices[0].y);

        Body frameBody = world.world.createBody(frameBodyDef);
        frameBody.setFixedRotation(true);
        frameBody.setUserData(userData);

        // Vertices relative to the first one.
        com.badlogic.gdx.math.Vector2[] localVertices = new com.badlogic.gdx.math.Vector2[4];
        localVertices[0] = new com.badlogic.gdx.math.Vector2(0, 0);
        localVertices[1] = new com.badlogic.gdx.math.Vector2(vertices[1].x - vertices[0].x, vertices[1].y - vertices[0].y);
        localVertices[2] = new com.badlogic.gdx.math.Vector2(vertices[2].x - vertices[0].x, vertices[2].y - vertices[0].y);
        localVertices[3] = new com.badlogic.gdx.math.Vector2(vertices[3].x - vertices[0].x, vertices[3].y - vertices[0].y);

        ChainShape chain = new ChainShape();
        // createLoop also joins the last vertex back to the first, closing the outline.
        chain.createLoop(localVertices);

        com.badlogic.gdx.physics.box2d.FixtureDef frameFix = new com.badlogic.gdx.physics.box2d.FixtureDef();
        frameFix.density = 1.0F;
        frameFix.friction = 0.3F;
        frameFix.shape = chain;
        frameBody.createFixture(frameFix);
        chain.dispose();

        this.body = frameBody;

        segments = new com.badlogic.gdx.utils.Array<BrickBody>();
        surfaces = new com.badlogic.gdx.utils.Array<Surface>();
        this.vertices = new com.badlogic.gdx.math.Vector2[4];
        // The copies keep split's geometry independent of the caller's array.
        this.vertices[0] = new com.badlogic.gdx.math.Vector2(vertices[0]);
        this.vertices[1] = new com.badlogic.gdx.math.Vector2(vertices[1]);
        this.vertices[2] = new com.badlogic.gdx.math.Vector2(vertices[2]);
        this.vertices[3] = new com.badlogic.gdx.math.Vector2(vertices[3]);

        this.hitSegment = null;
        this.leftChild = null;
        this.rightChild = null;
        this.state = State.INITIAL;
    }

    public void addSegment(BrickBody segment) {
        segments.add(segment);
        // Gives the brick back-references to this chain through both fields.
        segment.chain = this;
        segment.stuckChain = this;
    }

    @Override
    public void beginContact(Contact contact) {
        com.badlogic.gdx.physics.box2d.WorldManifold wm = contact.getWorldManifold();
        boolean chainIsFirst = contact.getFixtureA().getBody() == body;
        com.badlogic.gdx.math.Vector2 manifoldNormal = wm.getNormal();
        // After flipping, the normal points from the chain toward the other body.
        if (!chainIsFirst) manifoldNormal.scl(-1);

        // Only process contacts in the READY state.
        if (state != State.READY) return;

        BrickBody hitSegment = null;
        Body otherBody;
        if (!chainIsFirst) {
            // The other fixture's user data must be null or a BrickBody, because it is cast
            // unconditionally. This local shadows the hitSegment field.
            hitSegment = (BrickBody) contact.getFixtureA().getUserData();
            otherBody = contact.getFixtureA().getBody();
        } else {
            hitSegment = (BrickBody) contact.getFixtureB().getUserData();
            otherBody = contact.getFixtureB().getBody();
        }

        if (hitSegment != null) {
            boolean matched = false;
            for (BrickBody brick : segments) {
                if (brick == hitSegment) {
                    matched = true;
                    break;
                }
            }

            // A brick belonging to another chain cancels the contact.
            if (!matched) return;
        }

        // Only normals pointing downward are processed.
        if (!(manifoldNormal.y < 0)) {
            return;
        }

        com.badlogic.gdx.math.Vector2[] contactPoints = wm.getPoints();
        com.badlogic.gdx.math.Vector2 pointLeft = contactPoints[0];
        com.badlogic.gdx.math.Vector2 pointRight = contactPoints[0];
        for (int i = 1; i < wm.getNumberOfContactPoints(); ++i) {
            if (contactPoints[i].x > pointRight.x) {
                pointRight = contactPoints[i];
            }
            if (contactPoints[i].x < pointLeft.x) {
                pointLeft = contactPoints[i];
            }
        }

        // Ignore the contact if both extreme points share the same x.
        if (pointLeft.x == pointRight.x) {
            return;
        }

        // Check the collision trigger the segment destruction.
        float contactPoint = (pointLeft.x + pointRight.x) * 0.5f;
        for (int i = 0, count = segments.size; i < count; ++i) {
            BrickBody segment = segments.get(i);
            if (contactPoint <= segment.getX() + segment.getHalfWidth() * 1.5f
                    && contactPoint >= segment.getX() - segment.getHalfWidth() * 1.5f) {
                // Ranges of 1.5 half widths let neighbouring bricks overlap, so when several
                // match, the last one in list order is kept.
                this.hitSegment = segment;
                if (otherBody == world.player.getBody()) {
                    segment.requestBump();
                }
            } else {
                // Runs for each brick that does not cover the midpoint, so the same surface can be
                // released more than once in one contact.
                Surface surface = null;
                for (int j = 0, surfaceCount = surfaces.size; j < surfaceCount; ++j) {
                    if (contactPoint >= surfaces.get(j).getPosition().x && contactPoint < surfaces.get(j).getPosition().y) {
                        surface = surfaces.get(j);
                        break;
                    }
                }

                if (surface != null) {
                    surface.release();
                }
            }
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void split() {
        active = false;

        // Requires hitSegment to have been set by an earlier contact.
        float newX = hitSegment.getX();

        com.badlogic.gdx.math.Vector2[] leftVertices = new com.badlogic.gdx.math.Vector2[4];
        com.badlogic.gdx.math.Vector2[] rightVertices = new com.badlogic.gdx.math.Vector2[4];

        // To the left.
        leftVertices[0] = new com.badlogic.gdx.math.Vector2(this.vertices[0]);
        leftVertices[1] = new com.badlogic.gdx.math.Vector2(this.vertices[1]);
        // The left piece ends 0.5 left of the hit brick. For example, a chain from x 0 to 6 hit at
        // 3 gives pieces 0 to 2.5 and 3.5 to 6.
        leftVertices[2] = new com.badlogic.gdx.math.Vector2(newX - 0.5f, this.vertices[2].y);
        leftVertices[3] = new com.badlogic.gdx.math.Vector2(newX - 0.5f, this.vertices[3].y);
        // A child is built only when its piece has positive width, and it inherits this chain's
        // state.
        if (leftVertices[0].x < leftVertices[3].x) {
            leftChild = new TerrainChain(world, leftVertices);
            leftChild.state = state;
        }

        // To the right.
        rightVertices[0] = new com.badlogic.gdx.math.Vector2(newX + 0.5f, this.vertices[0].y);
        rightVertices[1] = new com.badlogic.gdx.math.Vector2(newX + 0.5f, this.vertices[1].y);
        rightVertices[2] = new com.badlogic.gdx.math.Vector2(this.vertices[2]);
        rightVertices[3] = new com.badlogic.gdx.math.Vector2(this.vertices[3]);
        if (rightVertices[0].x < rightVertices[3].x) {
            rightChild = new TerrainChain(world, rightVertices);
            rightChild.state = state;
        }

        // Add remaining bricks.
        for (BrickBody brickBody : segments) {
            // Strict bounds leave out the hit brick itself. When a piece was not built, its range
            // is empty, so no brick is routed to the missing child.
            if (brickBody.getX() > leftVertices[0].x && brickBody.getX() < leftVertices[2].x) {
                leftChild.addSegment(brickBody);
            } else if (brickBody.getX() > rightVertices[0].x && brickBody.getX() < rightVertices[2].x) {
                rightChild.addSegment(brickBody);
            }
        }

        // Empty the segment records.
        segments.removeRange(0, segments.size - 1);

        // Removes this chain's physics body; the children carry their own bodies.
        world.destroyBody(body);
    }

    @Override
    public BodyActor getLeftChild() {
        return leftChild;
    }

    @Override
    public BodyActor getRightChild() {
        return rightChild;
    }

    public void activate() {
        active = true;
    }

    @Override
    public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {

    }

    @Override
    public void endContact(Contact contact) {

    }

    public void addSurface(Surface surface) {
        // Duplicates are rejected by identity.
        for (int i = 0, count = surfaces.size; i < count; ++i) {
            if (surface == surfaces.get(i)) {
                return;
            }
        }
        surfaces.add(surface);
    }

    public void markBoundary() {
        // The body holds this same UserData object, so contact code reading it sees the BOUNDARY
        // type.
        userData.type = UserData.UserDataType.BOUNDARY;
    }

    /**
     * 地形元素的状态。
     */
    public static final class State {
        /**
         * INITIAL is set by the constructor, and beginContact proceeds only in READY.
         */
        public static final int INITIAL = 1;

        /**
         * Ready for contact.
         */
        public static final int READY = 2;

        public static final int SPLITTING = 3;

        public static final int SETTLED = 4;

        public static final int DONE = 5;
        public static final int REMOVED = 6;
    }


}
