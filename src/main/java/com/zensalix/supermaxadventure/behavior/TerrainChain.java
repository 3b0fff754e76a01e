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
    com.badlogic.gdx.utils.Array<Surface> surfaces;
    public int state;
    GameWorld world;
    com.badlogic.gdx.math.Vector2[] vertices;
    Body body;
    UserData userData;

    BrickBody hitSegment;
    TerrainChain leftChild;
    TerrainChain rightChild;

    public TerrainChain(GameWorld world, com.badlogic.gdx.math.Vector2[] vertices, int state) {
        this(world, vertices);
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
        userData.tag = "frame";
        userData.owner = this;
        this.userData = userData;

        UserData terrainUserData = this.userData;
        com.badlogic.gdx.physics.box2d.BodyDef frameBodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
        frameBodyDef.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;
        frameBodyDef.b.a(vertices[0].d, vertices[0].e);

        Body frameBody = world.world.a(frameBodyDef);
        frameBody.a(true);
        frameBody.d = terrainUserData;

        // Vertices relative to the first one.
        com.badlogic.gdx.math.Vector2[] navigationMesh = new com.badlogic.gdx.math.Vector2[4];
        navigationMesh[0] = new com.badlogic.gdx.math.Vector2(0, 0);
        navigationMesh[1] = new com.badlogic.gdx.math.Vector2(vertices[1].d - vertices[0].d, vertices[1].e - vertices[0].e);
        navigationMesh[2] = new com.badlogic.gdx.math.Vector2(vertices[2].d - vertices[0].d, vertices[2].e - vertices[0].e);
        navigationMesh[3] = new com.badlogic.gdx.math.Vector2(vertices[3].d - vertices[0].d, vertices[3].e - vertices[0].e);

        ChainShape chain = new ChainShape();
        chain.a(navigationMesh);

        com.badlogic.gdx.physics.box2d.FixtureDef frameFix = new com.badlogic.gdx.physics.box2d.FixtureDef();
        frameFix.d = 1.0F;
        frameFix.b = 0.3F;
        frameFix.a = chain;
        frameBody.createFixture(frameFix);
        chain.c();

        this.body = frameBody;

        segments = new com.badlogic.gdx.utils.Array<BrickBody>();
        surfaces = new com.badlogic.gdx.utils.Array<Surface>();
        this.vertices = new com.badlogic.gdx.math.Vector2[4];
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
        segment.player = this;
        segment.stuckPlayer = this;
    }

    @Override
    public void a(Contact contact) {
        com.badlogic.gdx.physics.box2d.WorldManifold wm = contact.a();
        boolean foot = contact.b().a == body;
        com.badlogic.gdx.math.Vector2 manifoldNormal = wm.a();
        if (!foot) manifoldNormal.a(-1);

        // Only process contacts in the READY state.
        if (state != State.READY) return;

        BrickBody hitSegment = null;
        Body player;
        if (!foot) {
            hitSegment = (BrickBody) contact.b().f();
            player = contact.b().a;
        } else {
            hitSegment = (BrickBody) contact.c().f();
            player = contact.c().a;
        }

        if (hitSegment != null) {
            boolean matched = false;
            for (BrickBody brick : segments) {
                if (brick == hitSegment) {
                    matched = true;
                    break;
                }
            }

            if (!matched) return;
        }

        // Only normals pointing downward are processed.
        if (!(manifoldNormal.e < 0)) {
            return;
        }

        com.badlogic.gdx.math.Vector2[] contactPoints = wm.b();
        com.badlogic.gdx.math.Vector2 pointleft = contactPoints[0];
        com.badlogic.gdx.math.Vector2 pointRight = contactPoints[0];
        for (int i = 1; i < wm.c(); ++i) {
            if (contactPoints[i].d > pointRight.d) {
                pointRight = contactPoints[i];
            }
            if (contactPoints[i].d < pointleft.d) {
                pointleft = contactPoints[i];
            }
        }

        // Ignore the contact if both extreme points share the same x.
        if (pointleft.d == pointRight.d) {
            return;
        }

        // Check the collision trigger the segment destruction.
        float contactPoint = (pointleft.d + pointRight.d) * 0.5f;
        for (int i = 0, count = segments.b; i < count; ++i) {
            BrickBody segment = segments.a(i);
            if (contactPoint <= segment.getX() + segment.getHalfWidth() * 1.5f
                    && contactPoint >= segment.getX() - segment.getHalfWidth() * 1.5f) {
                this.hitSegment = segment;
                if (player == world.excluded.getBody()) {
                    segment.requestBump();
                }
            } else {
                Surface surface = null;
                for (int j = 0, surfaceCount = surfaces.b; j < surfaceCount; ++j) {
                    if (contactPoint >= surfaces.a(j).getPosition().d && contactPoint < surfaces.a(j).getPosition().e) {
                        surface = surfaces.a(j);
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
    public void reset() {
        active = false;

        float newX = hitSegment.getX();

        com.badlogic.gdx.math.Vector2[] vertices = new com.badlogic.gdx.math.Vector2[4];
        com.badlogic.gdx.math.Vector2[] rightVertices = new com.badlogic.gdx.math.Vector2[4];

        // To the left.
        vertices[0] = new com.badlogic.gdx.math.Vector2(this.vertices[0]);
        vertices[1] = new com.badlogic.gdx.math.Vector2(this.vertices[1]);
        vertices[2] = new com.badlogic.gdx.math.Vector2(newX - 0.5f, this.vertices[2].e);
        vertices[3] = new com.badlogic.gdx.math.Vector2(newX - 0.5f, this.vertices[3].e);
        if (vertices[0].d < vertices[3].d) {
            leftChild = new TerrainChain(world, vertices);
            leftChild.state = state;
        }

        // To the right.
        rightVertices[0] = new com.badlogic.gdx.math.Vector2(newX + 0.5f, this.vertices[0].e);
        rightVertices[1] = new com.badlogic.gdx.math.Vector2(newX + 0.5f, this.vertices[1].e);
        rightVertices[2] = new com.badlogic.gdx.math.Vector2(this.vertices[2]);
        rightVertices[3] = new com.badlogic.gdx.math.Vector2(this.vertices[3]);
        if (rightVertices[0].d < rightVertices[3].d) {
            rightChild = new TerrainChain(world, rightVertices);
            rightChild.state = state;
        }

        // Add remaining bricks.
        for (BrickBody brickBody : segments) {
            if (brickBody.getX() > vertices[0].d && brickBody.getX() < vertices[2].d) {
                leftChild.addSegment(brickBody);
            } else if (brickBody.getX() > rightVertices[0].d && brickBody.getX() < rightVertices[2].d) {
                rightChild.addSegment(brickBody);
            }
        }

        // Empty the segment records.
        segments.a(0, segments.b - 1);

        world.destroyBody(body);
    }

    @Override
    public BodyActor copy() {
        return leftChild;
    }

    @Override
    public BodyActor duplicate() {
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
    public void b(Contact contact) {

    }

    public void addSurface(Surface surface) {
        for (int i = 0, count = surfaces.b; i < count; ++i) {
            if (surface == surfaces.a(i)) {
                return;
            }
        }
        surfaces.add(surface);
    }

    public void markBoundary() {
        userData.type = UserData.UserDataType.BOUNDARY;
    }

    /**
     * 地形元素的状态。
     */
    public static final class State {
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
