package com.mirafen.host;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the renderer on a machine with no GPU: a GL20 that draws nothing. glCreate and
 * glGen calls hand out fresh ids, and compile and link status queries report success, so textures,
 * shaders and batches build as on a device.
 */
public final class NoGL {
    private static int nextId = 1;

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                // Any other queried parameter reads 0, where a real driver writes its actual
                // value.
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            Class<?> type = method.getReturnType();
            if (type == int.class) {
                return name.startsWith("glCreate") || name.startsWith("glGen") ? nextId++ : 0;
            }
            // Every boolean query, glIsEnabled included, answers false, and string queries such as
            // info logs give an empty string.
            if (type == boolean.class) {
                return false;
            }
            if (type == String.class) {
                return "";
            }
            return null;
        });
    }
}
