/*
 * Composites the camera frame over a procedural background that moves with time, using a per-pixel
 * mask texture as the blend weight. The constructor fixes the background mode. onInit looks up the
 * uniform locations in the program built by the base class. onBindTexture starts or advances the
 * clock and binds the mask to texture unit 4, and onSetUniforms sends the fixed edge thresholds
 * and the mode. The clock is stamped at the first bind, so uTime counts from the first drawn
 * frame, not from construction. onDestroy deletes the mask texture and sets the cached size back
 * to -1.
 */
package app.ixsator;

import android.opengl.GLES20;

import gpufilter.BaseFilter;

import java.nio.ByteBuffer;

/**
 * Animated procedural backgrounds behind the person.
 * The camera frame is composited over a time-animated synthetic backdrop selected by
 * {@code mode}; a smoothstep between edgeLow and edgeHigh over the mask keeps edges soft.
 *
 * Modes: 0 aurora, 1 plasma, 2 liquid, 3 waves, 4 stars, 5 matrix,
 *        6 nebula, 7 LED disco, 8 lava, 9 snowfall, 10 cyberpunk grid, 11 fireflies.
 */
public final class AnimatedBackgroundFilter extends BaseFilter {

    /**
     * GL name of the mask texture sampled as maskTexture, whose red channel the shader reads as
     * person confidence. The value -1 means no texture, and onDestroy deletes only when the id is
     * not -1.
     */
    public int maskTextureId = -1;
    /**
     * Sent as uMode. The values 0 to 10 pick a named pattern in bg, and any other value falls into
     * its final else branch, the fireflies.
     */
    public final int mode;
    /**
     * Holds the System.nanoTime value of the first bind. A value of 0 means not started, so
     * onBindTexture stamps it on first use and uTime counts seconds from there.
     */
    public long startTimeNanos = 0;

    /**
     * Pass-through vertex stage: positions go out unchanged, and the first texture coordinate
     * becomes textureCoordinate, which both samplers and bg use.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n \n" +
                    "varying vec2 textureCoordinate;\n \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    /**
     * main reads the camera colour and the mask red channel, turns the confidence into a =
     * smoothstep(edgeLow, edgeHigh, conf), and writes mix(bg, camera, a) with alpha forced to 1.
     * With the thresholds 0.45 and 0.65, conf 0.55 gives a = 0.5, an even blend. At or below 0.45
     * only the background shows, and at or above 0.65 only the camera. bg derives every pattern
     * from textureCoordinate and uTime alone. hsv2rgb maps hue, saturation and value to RGB. The
     * star, matrix, snow and firefly modes give each grid cell or column a pseudo-random value in
     * [0,1) from fract of a scaled sine.
     */
    private static final String FRAGMENT_SHADER =
            "precision highp float;\n" +
                    "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "uniform sampler2D maskTexture;\n" +
                    "uniform highp float edgeLow;\n" +
                    "uniform highp float edgeHigh;\n" +
                    "uniform highp float uTime;\n" +
                    "uniform int uMode;\n" +

                    "vec3 hsv2rgb(vec3 c){\n" +
                    "  vec3 p = abs(fract(c.xxx + vec3(0.0,2.0/3.0,1.0/3.0))*6.0-3.0);\n" +
                    "  return c.z * mix(vec3(1.0), clamp(p-1.0,0.0,1.0), c.y);\n" +
                    "}\n" +

                    "vec3 bg(vec2 uv){\n" +
                    // 0 aurora
                    "  if(uMode==0){\n" +
                    "    float w = sin(uv.x*3.0 + uTime*0.7) * 0.15;\n" +
                    "    float band = sin((uv.y+w)*6.0 + uTime) * 0.5 + 0.5;\n" +
                    "    vec3 a = vec3(0.05,0.6,0.5); vec3 b = vec3(0.4,0.2,0.7);\n" +
                    "    return mix(vec3(0.02,0.04,0.12), mix(a,b,band), band*0.9);\n" +
                    // 1 plasma
                    "  } else if(uMode==1){\n" +
                    "    float v = sin(uv.x*8.0+uTime) + sin(uv.y*8.0+uTime*1.1) + sin((uv.x+uv.y)*8.0+uTime*0.7);\n" +
                    "    return hsv2rgb(vec3(0.6 + v*0.12, 0.6, 0.9));\n" +
                    // 2 liquid
                    "  } else if(uMode==2){\n" +
                    "    return hsv2rgb(vec3(fract(uv.y*0.6 + uv.x*0.2 + uTime*0.08), 0.7, 0.95));\n" +
                    // 3 waves
                    "  } else if(uMode==3){\n" +
                    "    float wv = sin(uv.x*10.0 + uTime*1.5)*0.04 + sin(uv.x*22.0 - uTime)*0.02;\n" +
                    "    float d = clamp(uv.y + wv, 0.0, 1.0);\n" +
                    "    return mix(vec3(0.0,0.15,0.35), vec3(0.2,0.7,0.85), d);\n" +
                    // 4 stars
                    "  } else if(uMode==4){\n" +
                    "    vec2 p = uv*vec2(22.0,40.0);\n" +
                    "    vec2 ip = floor(p); vec2 fp = fract(p);\n" +
                    "    float h = fract(sin(dot(ip, vec2(12.9898,78.233)))*43758.5453);\n" +
                    "    float tw = 0.5 + 0.5*sin(uTime*3.0 + h*6.2831);\n" +
                    "    float star = smoothstep(0.90,1.0,h) * tw;\n" +
                    "    star *= smoothstep(0.45,0.0,length(fp-0.5));\n" +
                    "    return vec3(0.01,0.02,0.07) + vec3(0.9,0.95,1.0)*star;\n" +
                    // 5 matrix rain
                    "  } else if(uMode==5){\n" +
                    "    float cols = 26.0;\n" +
                    "    float col = floor(uv.x*cols);\n" +
                    "    float speed = 0.35 + fract(sin(col*15.13)*51.07)*0.8;\n" +
                    "    float y = fract(uv.y + uTime*speed + fract(sin(col*91.7)*9.21));\n" +
                    "    float trail = smoothstep(0.0,0.05,y) * smoothstep(0.55,0.0,y);\n" +
                    "    float glyph = step(0.45, fract(sin(dot(floor(uv*vec2(cols,42.0)), vec2(7.1,3.7)))*43758.5453 + floor(uTime*9.0)*0.13));\n" +
                    "    float g = trail*glyph;\n" +
                    "    return vec3(0.0,0.03,0.0) + vec3(0.1,1.0,0.25)*g;\n" +
                    // 6 nebula
                    "  } else if(uMode==6){\n" +
                    "    float w = sin(uv.x*5.0 + uTime*0.9) + sin(uv.y*4.0 - uTime*0.7);\n" +
                    "    return hsv2rgb(vec3(fract(0.55 + uv.y*0.3 + w*0.06 + uTime*0.03), 0.55, 0.92));\n" +
                    // 7 LED disco
                    "  } else if(uMode==7){\n" +
                    "    float c = 0.5 + 0.5*sin(uv.x*4.0 + uTime*0.3);\n" +
                    "    c += 0.5 + 0.5*sin(uv.y*5.0 - uTime*0.25 + sin(uv.x*7.0));\n" +
                    "    c += 0.5 + 0.5*sin((uv.x+uv.y)*6.0 + uTime*0.4);\n" +
                    "    c /= 3.0;\n" +
                    "    return mix(vec3(0.30,0.55,0.85), vec3(1.0), c*c);\n" +
                    // 8 lava
                    "  } else if(uMode==8){\n" +
                    "    float v = sin(uv.x*6.0 + uTime*0.8) + sin(uv.y*7.0 - uTime*0.6)\n" +
                    "            + sin((uv.x+uv.y)*9.0 + uTime*1.1) + sin(length(uv-0.5)*14.0 - uTime*0.9);\n" +
                    "    v = v*0.125 + 0.5;\n" +
                    "    vec3 hot = mix(vec3(0.75,0.10,0.0), vec3(1.0,0.80,0.20), smoothstep(0.55,0.9,v));\n" +
                    "    return mix(vec3(0.07,0.02,0.0), hot, smoothstep(0.35,0.75,v));\n" +
                    // 9 snowfall
                    "  } else if(uMode==9){\n" +
                    "    vec3 col = mix(vec3(0.10,0.14,0.24), vec3(0.30,0.38,0.52), 1.0-uv.y);\n" +
                    "    vec2 p = uv*vec2(20.0,34.0); p.y += uTime*2.4; p.x += sin(uTime*0.7 + uv.y*8.0)*0.5;\n" +
                    "    vec2 ip = floor(p); vec2 fp = fract(p);\n" +
                    "    float h = fract(sin(dot(ip, vec2(12.9898,78.233)))*43758.5453);\n" +
                    "    col += vec3(0.95) * smoothstep(0.82,1.0,h) * smoothstep(0.38,0.05,length(fp-0.5));\n" +
                    "    p = uv*vec2(34.0,60.0); p.y += uTime*4.0; p.x += sin(uTime*0.9 + uv.y*11.0)*0.7;\n" +
                    "    ip = floor(p); fp = fract(p);\n" +
                    "    h = fract(sin(dot(ip, vec2(26.651,38.163)))*43758.5453);\n" +
                    "    col += vec3(0.6) * smoothstep(0.86,1.0,h) * smoothstep(0.30,0.04,length(fp-0.5));\n" +
                    "    return col;\n" +
                    // 10 cyberpunk perspective grid (sky glow + floor grid scrolling toward the viewer)
                    "  } else if(uMode==10){\n" +
                    "    float hor = 0.44;\n" +
                    "    vec3 sky = mix(vec3(0.03,0.0,0.10), vec3(0.35,0.02,0.45), pow(max(1.0-(hor-uv.y)/hor, 0.0), 3.0));\n" +
                    "    sky += vec3(0.0,0.9,1.0) * smoothstep(0.03,0.0,abs(uv.y-hor)) * 0.8;\n" +
                    "    float d = uv.y - hor;\n" +
                    "    float z = 1.0/(d + 0.02);\n" +
                    "    float gx = abs(fract((uv.x-0.5)*z*0.35) - 0.5);\n" +
                    "    float gz = abs(fract(z*0.6 - uTime*1.4) - 0.5);\n" +
                    "    float line = max(smoothstep(0.10,0.0,gx*d*4.0), smoothstep(0.10,0.0,gz*d*4.0));\n" +
                    "    vec3 floorc = vec3(0.04,0.0,0.09) + vec3(1.0,0.15,0.75)*line;\n" +
                    "    return uv.y > hor ? floorc : sky;\n" +
                    // 11 fireflies (drifting glow specks)
                    "  } else {\n" +
                    "    vec3 col = mix(vec3(0.01,0.05,0.03), vec3(0.03,0.11,0.09), uv.y);\n" +
                    "    vec2 p = uv*7.0;\n" +
                    "    vec2 ip = floor(p); vec2 fp = fract(p);\n" +
                    "    float h = fract(sin(dot(ip, vec2(12.9898,78.233)))*43758.5453);\n" +
                    "    vec2 c = 0.5 + 0.32*vec2(sin(uTime*(0.4+h)+h*6.28), cos(uTime*(0.3+h*0.6)+h*3.1));\n" +
                    "    float tw = max(0.0, sin(uTime*(0.8+h*1.6)+h*20.0));\n" +
                    "    col += vec3(0.85,1.0,0.35) * smoothstep(0.22,0.0,length(fp-c)) * tw * step(0.45,h);\n" +
                    "    p = uv*12.0 + 3.7;\n" +
                    "    ip = floor(p); fp = fract(p);\n" +
                    "    h = fract(sin(dot(ip, vec2(26.651,38.163)))*43758.5453);\n" +
                    "    c = 0.5 + 0.30*vec2(cos(uTime*(0.5+h*0.8)+h*9.4), sin(uTime*(0.35+h)+h*4.7));\n" +
                    "    tw = max(0.0, sin(uTime*(1.1+h)+h*15.0));\n" +
                    "    col += vec3(0.7,0.9,0.25) * smoothstep(0.16,0.0,length(fp-c)) * tw * step(0.55,h) * 0.7;\n" +
                    "    return col;\n" +
                    "  }\n" +
                    "}\n" +

                    "void main(){\n" +
                    "  lowp vec4 cam = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "  highp float conf = texture2D(maskTexture, textureCoordinate).r;\n" +
                    "  highp float a = smoothstep(edgeLow, edgeHigh, conf);\n" +
                    "  gl_FragColor = vec4(mix(bg(textureCoordinate), cam.rgb, a), 1.0);\n" +
                    "}";

    /**
     * Filled by onInit. glGetUniformLocation returns -1 for a name the program lacks or optimises
     * away, and GL silently ignores uniform writes to location -1.
     */
    public int maskTextureLocation;
    public int edgeLowLocation;
    public int edgeHighLocation;
    public int timeLocation;
    public int modeLocation;

    public int cachedWidth = -1;
    public int cachedHeight = -1;
    public ByteBuffer buffer;
    public int maskWidth;
    public int maskHeight;

    /**
     * Both thresholds are fixed per instance and sent on every onSetUniforms. edgeLow must stay
     * below edgeHigh, because GLSL leaves smoothstep undefined when the first edge is not smaller
     * than the second.
     */
    public final float edgeLow = 0.45f;
    public final float edgeHigh = 0.65f;

    /**
     * Only the mode is chosen here. maskTextureId has to be assigned by the caller before drawing,
     * since onBindTexture binds whatever value the field holds.
     */
    public AnimatedBackgroundFilter(int mode) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        this.mode = mode;
    }

    @Override
    public void onInit() {
        super.onInit();
        // These lookups must follow super.onInit, which builds the program whose handle is held in
        // workerThread and passed as the program argument.
        maskTextureLocation = GLES20.glGetUniformLocation(workerThread, "maskTexture");
        edgeLowLocation = GLES20.glGetUniformLocation(workerThread, "edgeLow");
        edgeHighLocation = GLES20.glGetUniformLocation(workerThread, "edgeHigh");
        timeLocation = GLES20.glGetUniformLocation(workerThread, "uTime");
        modeLocation = GLES20.glGetUniformLocation(workerThread, "uMode");
    }

    @Override
    public void onDestroy() {
        // The -1 guard skips deletion when no mask was assigned. Writing -1 back afterwards stops
        // a second onDestroy from deleting a texture name that GL may since have handed out again.
        if (maskTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = maskTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            maskTextureId = -1;
        }
        cachedWidth = -1;
        cachedHeight = -1;
    }

    @Override
    public void onBindTexture() {
        // Neither onDestroy nor onInit in this class resets startTimeNanos, so after a re-init the
        // animation continues from the old start rather than restarting at 0.
        if (startTimeNanos == 0) startTimeNanos = System.nanoTime();
        // Converts the elapsed time to seconds. For example, 2.5 s after the first bind the
        // difference of 2,500,000,000 ns divided by 1e9 gives uTime 2.5. The matrix mode then uses
        // floor(2.5*9) = 22 as its glyph step, so its glyphs change nine times a second.
        setFloat(timeLocation, (System.nanoTime() - startTimeNanos) / 1_000_000_000.0f);
        // The mask goes on texture unit 4. The 4 written to maskTexture below must name the same
        // unit, or the shader samples whatever else is bound there.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
        GLES20.glUniform1i(maskTextureLocation, 4);
    }

    @Override
    public void onSetUniforms() {
        setFloat(edgeLowLocation, edgeLow);
        setFloat(edgeHighLocation, edgeHigh);
        // mode, edgeLow and edgeHigh are all final, so the same three values are re-sent on each
        // call.
        setInteger(modeLocation, mode);
    }
}
