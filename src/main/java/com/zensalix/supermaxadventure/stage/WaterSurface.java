/*
 * Draws an animated water band, a quad given directly in clip space. A shader samples the water
 * image with its vertical coordinate shifted by a displacement texture and by a sine wave across
 * x. The wave's phase comes from a time value that render advances each frame. create loads both
 * textures, compiles the shader and builds the quad. render must come after create. dispose frees
 * everything and sets the fields to null, so render cannot be used again until create runs.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.zensalix.supermaxadventure.data.PlatformService;

public class WaterSurface
{
	/**
	 * Water image read from the given path; it is bound to texture unit 1 and sampled as
	 * u_texture.
	 */
	private Texture texture2;
	/**
	 * Displacement map, bound to unit 0 and sampled as u_texture2.
	 */
	private Texture texture3;
	ShaderProgram shader;
	/**
	 * Left as an identity matrix, so quad coordinates go straight to clip space.
	 */
	Matrix4 worldView;
	float time;
	Mesh quadMesh;
	private float textureHeight;
	private String texturePath;

	String vertexShaderSource = "attribute vec4 a_position;    \n" +
			"attribute vec2 a_texCoord0;\n" + 
			"uniform mat4 u_worldView;\n" +
			"varying vec4 v_color;" +
			"varying vec2 v_texCoords;" +
			"void main()                  \n" +
			"{                            \n" +
			"   v_color = vec4(1, 1, 1, 1); \n" +
			"   v_texCoords = a_texCoord0; \n" +
			"   gl_Position =  u_worldView * a_position;  \n" +
			"}                            \n";

	/**
	 * The displacement map is sampled at a sixth of the texture coordinates, so it spreads across
	 * the band. The final v is v + displacement*0.1 - 0.15 + 0.04*sin(60*u + timedelta), so a
	 * higher timedelta shifts the ripple sideways.
	 */
	String fragmentShaderSource =  "#ifdef GL_ES\n" +
	       "precision mediump float;\n" +
	       "#endif\n" +
	       "varying vec4 v_color;\n" +
	       "varying vec2 v_texCoords;\n" +
	       "uniform sampler2D u_texture;\n" +
	       "uniform sampler2D u_texture2;\n" +
	       "uniform float timedelta;\n"+
	       "void main()                                  \n" +
	       "{                                            \n" +
	           "  vec2 displacement = texture2D(u_texture2, v_texCoords/6.0).xy;\n" +
	        "  float t=v_texCoords.y +displacement.y*0.1 - 0.15 + (sin(v_texCoords.x * 60.0+timedelta) * 0.04); \n" +
	           "  gl_FragColor = v_color * texture2D(u_texture, vec2(v_texCoords.x,t));\n}";

	public WaterSurface(String path,float height) {
		create(path,height);
	}
	
	
	public void create(String path,float height) {
		PlatformService platformService = PlatformService.getInstance();
		texture2 = new Texture( platformService.openFile(path));
		texture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		texture3 = new Texture( platformService.openFile("theme/water/WaterDisplacement.png"));
		texture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		texturePath = path;
		textureHeight = height;
		
		// This static flag affects every ShaderProgram: setting a uniform the shader lacks does
		// not throw.
		ShaderProgram.pedantic=false;

		shader = new ShaderProgram(vertexShaderSource, fragmentShaderSource);
		worldView = new Matrix4();
		// x runs from -1 to 1, and y runs from -1 up to -height. For example, height 0.5 covers
		// the bottom quarter of the screen.
		quadMesh = createQuad(-1, -1, 1, -1, 1, -height, -1, -height);
		texture2.bind(1);
		texture3.bind(0);
		time = 1;
	}

	public void dispose () {
		texture2.dispose();
		texture2 = null;
		texture3.dispose();
		texture3 = null;
		shader.dispose();
		shader = null;
		quadMesh.dispose();
		quadMesh = null;
	}

	/**
	 * A direction of 0 or above advances time by delta*(1+0.4*direction); a negative one gives
	 * delta*(-1+0.4*direction). For example, delta 0.016 with direction 1 adds 0.0224, while
	 * direction -1 subtracts 0.0224.
	 */
	public void render(float direction,float delta) {
		float speed = 1;
		float z = 0;
		if (time > 15f)
			time = 1;
		if (direction>=0)
			time += delta*(speed+speed*direction*.4f);
		else
			time += delta*(-speed+speed*direction*.4f);
		
		// one full turn is 2 * PI
		z=time*MathUtils.PI2;
		// Only one turn is removed. For example, time 1.5 gives z of about 9.42, which becomes
		// about 3.14; larger values stay above 2π, and the sine in the shader absorbs this.
		if (z>MathUtils.PI2)
			z=z-MathUtils.PI2;

		// Alpha blending lets transparent parts of the water image show what was drawn underneath.
		Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl20.glEnable(GL20.GL_BLEND);

		Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
		// The textures are bound again each frame, because other drawing may have changed the
		// units since create.
		texture2.bind(1);
		texture3.bind(0);

		shader.bind();
		shader.setUniformMatrix("u_worldView", worldView);
		shader.setUniformi("u_texture", 1);
		shader.setUniformi("u_texture2", 0);


		shader.setUniformf("timedelta", -z);

		// A fan over the four vertices in bottom-left, bottom-right, top-right, top-left order
		// forms the two triangles of the quad.
		quadMesh.render(shader, GL20.GL_TRIANGLE_FAN);
		shader.end();
	}


	/**
	 * Each vertex holds five floats: x, y, z (always 0), u and v. u is 1 on the left and 0 on the
	 * right, and v is 1 at the bottom and 0 at the top. The mesh is static and has no index
	 * buffer.
	 */
	public Mesh createQuad (float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		// position (3 components) and texture coordinates (2 components)
		Mesh mesh = new Mesh(true, 4, 0, new com.badlogic.gdx.graphics.VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
				new com.badlogic.gdx.graphics.VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));
		// 4 vertices times 5 floats gives 20.
		float[] verts = new float[20];
		int i = 0;

		verts[i++] = x1; // Bottom left
		verts[i++] = y1;
		verts[i++] = 0;
		verts[i++] = 1;
		verts[i++] = 1;

		verts[i++] = x2; // Bottom right
		verts[i++] = y2;
		verts[i++] = 0;
		verts[i++] = 0;
		verts[i++] = 1;

		verts[i++] = x3; // Top right
		verts[i++] = y3;
		verts[i++] = 0;
		verts[i++] = 0;
		verts[i++] = 0;

		verts[i++] = x4; // Top left
		verts[i++] = y4;
		verts[i++] = 0;
		verts[i++] = 1;
		verts[i++] = 0;

		mesh.setVertices(verts,0,20);
		return mesh;
	}
}
