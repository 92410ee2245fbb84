// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.mapping;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/** The triangles of a local 3D model. */
public class LocalMesh {
    private FloatBuffer vertices;
    private IntBuffer vertexIndices;
    private FloatBuffer textureCoordinates;

    public FloatBuffer getVertices() { return vertices; }

    public void setVertices(FloatBuffer vertices) { this.vertices = vertices; }

    public IntBuffer getVertexIndices() { return vertexIndices; }

    public void setVertexIndices(IntBuffer vertexIndices) { this.vertexIndices = vertexIndices; }

    public FloatBuffer getTextureCoordinates() { return textureCoordinates; }

    public void setTextureCoordinates(FloatBuffer textureCoordinates) { this.textureCoordinates = textureCoordinates; }
}
