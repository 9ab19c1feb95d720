package net.ZaldeVel.world;

import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.renderer.queue.RenderQueue.ShadowMode;
import com.jme3.scene.Geometry;
import com.jme3.scene.Mesh;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.ZaldeVel.scene.collision.Collidable;
import net.ZaldeVel.scene.collision.CollisionTriangle;

import org.openmali.FastMath;
import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Tuple3f;

/**
 * The Prop class is used to load a model of a prop and place it into the 
 * world.
 */
final public class Prop implements Collidable {

    /**
     * Reference to the root node that will actually contain the loaded model.
     */
    private Node root;
    /**
     * The wrapped model node whose rotation can be changed.
     * This is only non-null when the prop was wrapped into another node.
     */
    private Spatial mainSpatial;
    /**
     * The local rotation of the wrapped model, changed by {@link #faceTowards(Tuple3f)}.
     * This is null when the prop was not wrapped.
     */
    private Quaternion rotation;
    /**
     * Set to <code>true</code> when one or several models were actually loaded.
     */
    private boolean loaded;

    /**
     * If <code>true</code>, {@link #updateBounds()} collects the collision triangles and bounds.
     */
    private boolean computeBounds;
    /**
     * If <code>true</code> the collision triangles are double sided.
     */
    private boolean doubleSided;

    /**
     * Copies of the placement, used to transform collision triangles by hand; they must match what
     * is set on the root.
     */
    private float   posX;
    private float   posY;
    private float   posZ;
    private float   yawRadians;

    private float   scale;
    // passed to the collision triangles; always 0
    private float   triangleMinY;
    /**
     * Only passed on to the collision triangles.
     */
    private float   scaleX;
    private float   scaleY;

    /**
     * Set only by updateBounds, and only when at least one triangle was collected.
     */
    private float radiusSquared;
    private Point3f center;

    // used to compute the bounding box
    private float maxX;
    private float maxY;
    private float maxZ;
    private float minX;
    private float minY;
    private float minZ;

    // used for the collision detection
    private float [] bounds;

    /**
     * Scratch vectors shared by all props, so collectTriangles must not run for two props at once
     * on different threads; the triangles receive copies of the floats.
     */
    private static Vector3f worldV1 = new Vector3f();
    private static Vector3f worldV2 = new Vector3f();
    private static Vector3f worldV3 = new Vector3f();
    private static Vector3f localV1 = new Vector3f();
    private static Vector3f localV2 = new Vector3f();
    private static Vector3f localV3 = new Vector3f();

    /**
     * Holds CollisionTriangle objects; null until updateBounds runs.
     */
    private Vector triangles;

    /**
     * Create a new prop.
     * Loaded models are cached in the given map and cloned on later use.
     * 
     * @param posX x-position
     * @param posY y-position
     * @param posZ z-position
     * @param scale scale
     * @param orientation the rotation about its y-axis in degrees
     * @param castShadows specifies if the prop casts shadows
     * @param receiveShadows specifies if the prop receives shadows
     * @param wrapInNode specifies if the prop should be wrapped into another node
     * @param filename the path of the model file
     * @param computeBounds specifies if the bounding box should be computed
     * @param xScale passed to the collision triangles
     * @param yScale passed to the collision triangles
     * @param threshold not used
     * @param doubleSided specifies if the mesh is double sided
     * @param animatedModelCache a cache of already loaded models
     * @param objectName the name of the mesh
     * @param filenames an array containing texture filenames
     * @param filenamesSpecifier the index into the filenames array to use
     * @param folderPrefix prefix for texture filenames that do not start with "http"
     */
    public Prop(float posX, float posY, float posZ, float scale,
                float orientation,
                boolean castShadows, boolean receiveShadows, boolean wrapInNode, String filename, boolean computeBounds,
                float xScale, float yScale, float threshold,
                boolean doubleSided, HashMap animatedModelCache,
                String objectName, String [] filenames, int filenamesSpecifier, String folderPrefix) {
        this.scaleX = xScale;
        this.scaleY = yScale;
        this.computeBounds = computeBounds;
        // Degrees to radians, e.g. 90 becomes about 1.5708.
        this.yawRadians = orientation*com.jme3.math.FastMath.PI/180f;
        this.triangleMinY = 0f;
        this.doubleSided = doubleSided;
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        this.scale = scale;
        // Stays true unless the load below fails or returns nothing.
        this.loaded = true;

        String sPath;
        HashMap geometries;
        // A spatial can have only one parent, so a cached model is cloned geometry by geometry for
        // each further prop.
        if( animatedModelCache.containsKey(filename) )
        { geometries = new HashMap();
          Iterator it = ((HashMap)animatedModelCache.get(filename)).keySet().iterator();
          String name;
          while( it.hasNext() )
          {
              name = (String)it.next();
              geometries.put(name, ((Geometry)(((HashMap)animatedModelCache.get(filename)).get(name))).clone());
          }
        }
        else // not in cache yet, load the model
        { sPath = filename.lastIndexOf("/") < 0 ? "." : filename.substring(0, filename.lastIndexOf("/"));
          String sName = filename.substring(filename.lastIndexOf("/")+1);

          final String animation = null;
          final String animationpostfix = null;
          net.ZaldeVel.loader.ElasticModelLoader eml = new net.ZaldeVel.loader.ElasticModelLoader();
          ArrayList objectNames = null;
          if( objectName != null ) { objectNames = new ArrayList(); objectNames.add(objectName); }
          try
          { geometries = eml.loadModel(net.ZaldeVel.resources.ResourcePaths.getAssetManager(), sPath, "/",
                                  sName, objectNames, animation, animationpostfix);
          }
          catch(IOException ex)
          { geometries = null;
            loaded = false;
          }
          // Early return leaves root null; only non-empty results are cached, so a failed file is
          // tried again next time.
          if( geometries == null ) { loaded = false; return; }
          if( geometries.size() == 0 ) { loaded = false; return; }
          // The cached geometries are the same ones attached to this prop, so later clones also
          // carry the textures applied below.
          animatedModelCache.put(filename, geometries);
        }

        Geometry geometry;
        if( (objectName != null) &&
            ((geometry = (Geometry)geometries.get(objectName)) != null ) )
        { for(int i=0; i<filenames.length; i++) if( !filenames[i].startsWith("http") ) filenames[i] = folderPrefix+filenames[i];
          net.ZaldeVel.data.TextureManager.getInstance().applyTextures(geometry, filenames, filenamesSpecifier);
        }

        this.root = new Node();
        Iterator iterator = geometries.values().iterator();
        while( iterator.hasNext() )
        { root.attachChild((Spatial)iterator.next());
        }

        // The outer node carries position, yaw and scale, while the inner node's rotation stays
        // free for faceTowards.
        if( wrapInNode )
        { mainSpatial = root;
          root = new Node();
          root.attachChild(mainSpatial);
          // The spatial's own quaternion, so changing it in faceTowards rotates the model
          // directly.
          rotation = mainSpatial.getLocalRotation();
        }
        else
        { mainSpatial = null;
        }

        // Angles in radians about x, y and z, here only a yaw about y.
        root.setLocalRotation(new Quaternion(new float[] { 0, orientation*com.jme3.math.FastMath.PI/180f, 0}));

        root.setLocalScale(scale);
        root.setLocalTranslation(posX, posY, posZ);

        if( castShadows && receiveShadows )
          root.setShadowMode(ShadowMode.CastAndReceive);
        else if( castShadows )
          root.setShadowMode(ShadowMode.Cast);
        else if( receiveShadows )
          root.setShadowMode(ShadowMode.Receive);
        else
          root.setShadowMode(ShadowMode.Off);
    }

    /**
     * Returns the root of the prop.
     * 
     * @return the root node to use to add this prop to the scene; <code>null</code> if loading failed
     */
    public final Node getRoot() {
        return root;
    }

    /**
     * Walks the tree expecting only Node and Geometry. Only the prop's own position, yaw and scale
     * are applied, not local transforms of nested nodes or a rotation from faceTowards.
     */
    private void collectTriangles(Spatial spatial)
    {
        if (spatial instanceof Node) {
            
            Iterator iterator = ((Node)spatial).getChildren().iterator();
            while(iterator.hasNext())
            { collectTriangles((Spatial)iterator.next());
            }
        } else {
            
            Mesh mesh = ((Geometry)spatial).getMesh();
            int triCount = mesh.getTriangleCount();
            for(int i=0; i< triCount; i++)
            { 
                CollisionTriangle triangle;

                mesh.getTriangle(i, localV1, localV2, localV3);
                transformVertex(worldV1, localV1);
                transformVertex(worldV2, localV2);
                transformVertex(worldV3, localV3);

                triangle = new CollisionTriangle(worldV1.getX(), worldV1.getY(), worldV1.getZ(),
                                              worldV2.getX(), worldV2.getY(), worldV2.getZ(),
                                              worldV3.getX(), worldV3.getY(), worldV3.getZ(), 0f, 0f, 0f,
                                              false, triangleMinY, scaleX, scaleY, doubleSided);

                // Drops degenerate triangles; the negated test also drops a NaN area.
                if( !(triangle.getArea() > 0f) ) continue;

                triangles.add(triangle);

                if( worldV1.getX() > maxX ) maxX = worldV1.getX();
                if( worldV2.getX() > maxX ) maxX = worldV2.getX();
                if( worldV3.getX() > maxX ) maxX = worldV3.getX();
                if( worldV1.getX() < minX ) minX = worldV1.getX();
                if( worldV2.getX() < minX ) minX = worldV2.getX();
                if( worldV3.getX() < minX ) minX = worldV3.getX();

                if( worldV1.getY() > maxY ) maxY = worldV1.getY();
                if( worldV2.getY() > maxY ) maxY = worldV2.getY();
                if( worldV3.getY() > maxY ) maxY = worldV3.getY();
                if( worldV1.getY() < minY ) minY = worldV1.getY();
                if( worldV2.getY() < minY ) minY = worldV2.getY();
                if( worldV3.getY() < minY ) minY = worldV3.getY();

                if( worldV1.getZ() > maxZ ) maxZ = worldV1.getZ();
                if( worldV2.getZ() > maxZ ) maxZ = worldV2.getZ();
                if( worldV3.getZ() > maxZ ) maxZ = worldV3.getZ();
                if( worldV1.getZ() < minZ ) minZ = worldV1.getZ();
                if( worldV2.getZ() < minZ ) minZ = worldV2.getZ();
                if( worldV3.getZ() < minZ ) minZ = worldV3.getZ();
            }
        }

    }
    
    /**
     * Collects the transformed collision triangles and computes center, radius and bounds.
     * Does nothing unless the prop was created with <code>computeBounds</code> set.
     */
    public final void updateBounds()
    { if( !computeBounds ) return;

      // Start values for the min/max scan; if no triangle is kept, bounds holds these and center
      // and radius keep their earlier values.
      maxX = -Float.MAX_VALUE;
      maxY = -Float.MAX_VALUE;
      maxZ = -Float.MAX_VALUE;
      minX = Float.MAX_VALUE;
      minY = Float.MAX_VALUE;
      minZ = Float.MAX_VALUE;

      triangles = new Vector();

      collectTriangles(root);

      if( triangles.size() > 0 )
      { center = new Point3f(0.5f*(minX+maxX), 0.5f*(minY+maxY), 0.5f*(minZ+maxZ));
        // Squared half diagonal of the box, e.g. a 2x2x2 box gives 0.25*12 = 3, a radius of about
        // 1.73.
        radiusSquared = 0.25f*((maxX-minX)*(maxX-minX)+(maxY-minY)*(maxY-minY)+(maxZ-minZ)*(maxZ-minZ));
      }

      bounds = new float [] { minX, maxX, minY, maxY, minZ, maxZ };
    }

    /**
     * Rotate about y, then scale, then translate, matching the order applied to the root. With yaw
     * 90 degrees, local (1,0,0) becomes (0,0,-1) before scaling and offset.
     */
    private void transformVertex(Vector3f dest, Vector3f src)
    { dest.setZ(scale*(FastMath.cos(yawRadians)*src.getZ()-FastMath.sin(yawRadians)*src.getX()));
      dest.setX(scale*(FastMath.sin(yawRadians)*src.getZ()+FastMath.cos(yawRadians)*src.getX()));
      dest.setY(scale*(src.getY()));

      dest.addLocal(posX, posY, posZ);
    }

    // -------------------------------------------------------------------
    // For the collision detection interface
    // -------------------------------------------------------------------

    /**
     * Get the triangles of the prop in their transformed (i.e. correct rotation, scale and position) form,
     * as collected by {@link #updateBounds()}.
     * 
     * @note This may return <code>null</code>!
     * 
     * @return the transformed triangles
     * 
     * @see CollisionTriangle
     */
    @Override
    public final List getTriangles()
    {
        return triangles;
    }

    /**
     * Get the center of the bounding box of this object.
     * 
     * @param dest the result to be changed so that it holds the center
     */
    @Override
    public final void getCenter(Tuple3f dest) { dest.set(center); }

    /**
     * <code>(min_x, max_x, min_y, max_y, min_z, max_z)</code>.
     * 
     * @note This may return <code>null</code>!
     */
    @Override
    public final float[] getBounds() { return bounds; }

    /**
     * The squared version of the radius of a sphere.
     * All points that are this far away or farther from the center (see <code>getCenter()</code>) are guaranteed to be outside the entire object.
     */
    @Override
    public final float getRadiusSquared() { return radiusSquared; }

    /**
     * @return true if the model was wrapped into a node and can be rotated
     */
    public final boolean hasMainSpatial() { if( mainSpatial != null ) return true; else return false; }

    /**
     * Makes a prop face in the direction of another point by rotating it about the y-axis.
     * 
     * @note only works if the model has been wrapped into a node
     */
    public final void faceTowards(Tuple3f target)
    { if( rotation != null )
      { float angle;

        // The angle points from target towards the prop. It is applied inside the outer node's yaw,
        // so with orientation 0 the model's local -z axis faces target.
        angle = FastMath.atan2(posX - target.getX(), posZ - target.getZ());

        rotation.fromAngles(0, angle, 0);
        // The quaternion was changed in place, so the spatial has to be told to recompute its
        // transforms.
        mainSpatial.forceRefresh(true, false, false);
      }
    }

    /**
     * Check if this prop has been loaded correctly.
     * 
     * @return <code>true</code> if the model was indeed added succesfully
     */
    public final boolean isLoaded() { return loaded; }
}
