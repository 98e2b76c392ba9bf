package gpufilter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;

/**
 * Base of the camera's GL effect filters: compiles the vertex and fragment shaders into a program
 * (workerThread holds its id), keeps the output size, and queues uniform updates (runOnDraw) that
 * run on the GL thread before the next draw. Subclasses look up their uniforms in onInit, bind their
 * extra textures in onBindTexture and set their values in onSetUniforms.
 */
public class BaseFilter {

    private final String vertexShader;
    private final String fragmentShader;
    private final ArrayDeque<Runnable> pendingOnDraw = new ArrayDeque<>();

    /** GL program id; 0 until onInit has linked the shaders. */
    public int workerThread;
    public int positionLocation;
    public int textureCoordinateLocation;
    public int inputImageTextureLocation;
    public int outputWidth;
    public int outputHeight;
    public boolean isInitialized;

    /** The camera frame's texture and the texture the filter draws into; -1 while none is made yet. */
    public int camTextureId = -1;
    public int outputTextureId = -1;

    public void setCamTextureId(int id) {
        camTextureId = id;
    }

    public void setOutputTextureId(int id) {
        outputTextureId = id;
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Links the program and looks up the attributes every filter's vertex shader declares. */
    public void onInit() {
        workerThread = loadProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(workerThread, "position");
        inputImageTextureLocation = GLES20.glGetUniformLocation(workerThread, "inputImageTexture");
        textureCoordinateLocation = GLES20.glGetAttribLocation(workerThread, "inputTextureCoordinate");
        isInitialized = true;
    }

    public void onDestroy() {
    }

    public void onBindTexture() {
    }

    public void onSetUniforms() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Initializes the filter once, on the GL thread. */
    public final void init() {
        if (!isInitialized) {
            onInit();
        }
    }

    /** Deletes the program and lets the subclass free its textures. */
    public final void destroy() {
        isInitialized = false;
        GLES20.glDeleteProgram(workerThread);
        onDestroy();
    }

    /**
     * Draws the camera texture through this filter: runs the queued updates, sets the uniforms,
     * binds the input on unit 0 and the subclass's textures, and draws the quad.
     */
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(workerThread);
        runPendingOnDraw();
        if (!isInitialized) {
            return;
        }
        onSetUniforms();
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputImageTextureLocation, 0);
        }
        onBindTexture();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Queues a GL call for the GL thread; it runs at the start of the next draw. */
    public void runOnDraw(Runnable runnable) {
        synchronized (pendingOnDraw) {
            pendingOnDraw.addLast(runnable);
        }
    }

    public void setFloat(int location, float value) {
        runOnDraw(() -> {
            GLES20.glUseProgram(workerThread);
            GLES20.glUniform1f(location, value);
        });
    }

    public void setInteger(int location, int value) {
        runOnDraw(() -> {
            GLES20.glUseProgram(workerThread);
            GLES20.glUniform1i(location, value);
        });
    }

    private void runPendingOnDraw() {
        while (true) {
            Runnable next;
            synchronized (pendingOnDraw) {
                next = pendingOnDraw.pollFirst();
            }
            if (next == null) {
                return;
            }
            next.run();
        }
    }

    private static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (linked[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
