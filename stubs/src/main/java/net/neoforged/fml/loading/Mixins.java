// Stand-in for the mixin transformer: runs the mixin configs' HEAD injectors at the start of their target methods.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Mixins {
    private record Injector(String target, String method, Method handler, Object mixin) {
    }

    private static final List<Injector> INJECTORS = new ArrayList<>();

    private Mixins() {
    }

    /** Reads a mixin config ({"package", "mixins"}) and takes the HEAD injectors of each class it lists. */
    public static void apply(String config) throws Exception {
        for (JsonElement file : ResourceManager.readAll(config)) {
            JsonObject json = file.getAsJsonObject();
            for (JsonElement name : json.getAsJsonArray("mixins")) {
                Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString());
                ClassNode node = new ClassNode();
                try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                AnnotationNode annotation = node.invisibleAnnotations.stream()
                        .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
                // Handlers run on an instance of a generated subclass of the mixin, so inside a
                // handler this is that instance, not the target object as with Mixin, which merges
                // handlers into the target class.
                Object instance = instantiate(mixin);
                for (Object target : (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1)) {
                    for (Method handler : mixin.getDeclaredMethods()) {
                        Inject inject = handler.getAnnotation(Inject.class);
                        // Only HEAD injectors are taken; any other injection point is skipped,
                        // whereas Mixin also applies points such as RETURN or INVOKE.
                        if (inject == null || !inject.at()[0].value().equals("HEAD"))
                            continue;
                        handler.setAccessible(true);
                        for (String method : inject.method())
                            INJECTORS.add(new Injector(((Type) target).getClassName(), method, handler, instance));
                    }
                }
            }
        }
    }

    /** Runs the HEAD injectors for a method of the target's class; a set return value cancels the method. */
    public static <R> CallbackInfoReturnable<R> head(Object target, String method, Object... args) {
        CallbackInfoReturnable<R> info = new CallbackInfoReturnable<>(method, true);
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        withInfo[args.length] = info;
        for (Injector injector : INJECTORS) {
            // The target's runtime class name must match exactly, so a call made on a subclass of
            // the target skips the injector.
            if (injector.target().equals(target.getClass().getName()) && injector.method().equals(method) && !info.isCancelled()) {
                try {
                    injector.handler().invoke(injector.mixin(), withInfo);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return info;
    }

    /** Mixin classes are abstract: their handlers run on an empty subclass, made in the mixin's package. */
    private static Object instantiate(Class<?> mixin) throws ReflectiveOperationException {
        String parent = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_FINAL | Opcodes.ACC_SYNTHETIC, parent + "$Applied", null, parent, null);
        MethodVisitor init = writer.visitMethod(0, "<init>", "()V", null, null);
        init.visitCode();
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, parent, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        init.visitEnd();
        var constructor = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray())
                .getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
