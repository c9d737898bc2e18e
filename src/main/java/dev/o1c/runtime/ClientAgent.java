/*
 * Java agent that patches a HUD class and a pause-menu class as they load, using a per-version
 * symbol file that names each target class, method, descriptor and embedded hook class. premain
 * loads /game/<version>.properties and registers the transformer. transform sends a matching class
 * to link, which inserts a hook call before each void RETURN of the named method and copies the
 * hook class's o1c$ methods into the target. Any failure leaves the class unchanged.
 */
package dev.o1c.runtime;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.Properties;

public final class ClientAgent implements ClassFileTransformer {
    /**
     * Symbol table from the version file, with hud and pause holding the target internal names
     * read from it.
     */
    private final Properties symbols;
    private final String hud;
    private final String pause;

    public static void premain(String args, Instrumentation instrumentation) {
        // Only version-like text passes, such as 1.20.4-forge or 1.20, so the argument cannot add
        // slashes or other path pieces to the resource name.
        if (args == null || !args.matches("[0-9]+\\.[0-9]+(\\.[0-9]+)?(-vanilla|-forge)?")) {
            return;
        }
        try (InputStream input = ClientAgent.class.getResourceAsStream("/game/" + args + ".properties")) {
            if (input == null) return;
            Properties properties = new Properties();
            properties.load(input);
            instrumentation.addTransformer(new ClientAgent(properties));
        } catch (IOException | RuntimeException error) {
            System.err.println("O_1C: could not initialize the built-in client: " + error);
        }
    }

    private ClientAgent(Properties symbols) {
        this.symbols = symbols;
        hud = symbols.getProperty("hud.class");
        pause = symbols.getProperty("pause.class");
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefining,
                            ProtectionDomain domain, byte[] source) {
        boolean isHud = hud.equals(className);
        // Returning null tells the instrumentation to keep the original bytes.
        if (!isHud && !nameEquals(pause, className)) return null;
        try {
            return link(source, className, isHud);
        } catch (IOException | RuntimeException error) {
            System.err.println("O_1C: could not link " + className + ": " + error);
            return null;
        }
    }

    private static boolean nameEquals(String expected, String actual) {
        return expected != null && expected.equals(actual);
    }

    private byte[] link(byte[] source, final String internalName, final boolean isHud) throws IOException {
        String prefix = isHud ? "hud." : "pause.";
        final String entry = symbols.getProperty(prefix + "method");
        final String descriptor = symbols.getProperty(prefix + "descriptor");
        String hooksPath = symbols.getProperty(prefix + "hooks");

        try (InputStream hookInput = ClientAgent.class.getResourceAsStream(hooksPath)) {
            if (hookInput == null) throw new IOException("Embedded hook is missing: " + hooksPath);
            ClassReader reader = new ClassReader(source);
            final ClassReader library = new ClassReader(hookInput);
            // Passing the reader lets ASM reuse the source constant pool. COMPUTE_MAXS recomputes
            // stack and local sizes but not frames, so the generated method writes its own frame.
            final ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
            // A one-element array works as a mutable flag that the anonymous visitors can set.
            final boolean[] patched = new boolean[1];
            ClassVisitor visitor = new ClassVisitor(Opcodes.ASM9, writer) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String methodDescriptor,
                                                 String signature, String[] exceptions) {
                    MethodVisitor next = super.visitMethod(access, name, methodDescriptor, signature, exceptions);
                    if (!entry.equals(name) || !descriptor.equals(methodDescriptor)) return next;
                    patched[0] = true;
                    return new MethodVisitor(Opcodes.ASM9, next) {
                        // Starts true so that returns before the first frame are hooked, and each
                        // later frame decides for the code after it.
                        private boolean hasReceiver = true;

                        @Override public void visitFrame(int type, int localCount, Object[] locals,
                                                         int stackCount, Object[] stack) {
                            // Expanded frames list every local, and a class type appears as a
                            // String. After a frame whose slot 1 (HUD) or slot 0 (pause) holds
                            // anything else, the hook is skipped.
                            int receiverIndex = isHud ? 1 : 0;
                            hasReceiver = localCount > receiverIndex
                                    && locals[receiverIndex] instanceof String;
                            super.visitFrame(type, localCount, locals, stackCount, stack);
                        }

                        @Override public void visitInsn(int opcode) {
                            if (opcode == Opcodes.RETURN && hasReceiver) {
                                if (isHud) {
                                    // For the HUD, local 1 is passed to the copied static
                                    // o1c$render, typed by hud.hookDescriptor.
                                    mv.visitVarInsn(Opcodes.ALOAD, 1);
                                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, internalName, "o1c$render",
                                            symbols.getProperty("hud.hookDescriptor"), false);
                                } else {
                                    // For the pause class, INVOKESPECIAL is used because
                                    // o1c$addButton is private to the target.
                                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                                    mv.visitMethodInsn(Opcodes.INVOKESPECIAL, internalName, "o1c$addButton",
                                            "()V", false);
                                }
                            }
                            super.visitInsn(opcode);
                        }
                    };
                }

                @Override public void visitEnd() {
                    // Hooks are copied only into a class whose method was matched.
                    if (patched[0]) {
                        ClassVisitor copy = new ClassVisitor(Opcodes.ASM9) {
                            @Override public MethodVisitor visitMethod(int access, String name, String methodDescriptor,
                                                                       String signature, String[] exceptions) {
                                // Only o1c$ methods are kept, and they are marked synthetic.
                                // Fields, other methods and the class header are dropped because
                                // copy has no delegate.
                                return name.startsWith("o1c$") ? writer.visitMethod(access | Opcodes.ACC_SYNTHETIC,
                                        name, methodDescriptor, signature, exceptions) : null;
                            }
                        };
                        // Remapping points references to the hook class, including calls between
                        // the copied methods, at the target. SKIP_DEBUG drops the line and
                        // local-variable tables.
                        library.accept(new ClassRemapper(copy,
                                new SimpleRemapper(library.getClassName(), internalName)), ClassReader.SKIP_DEBUG);
                        if (!isHud) addPauseButton(writer, internalName);
                    }
                    super.visitEnd();
                }
            };
            // EXPAND_FRAMES is needed so that visitFrame sees the full list of locals.
            reader.accept(visitor, ClassReader.EXPAND_FRAMES);
            // Without a matching method nothing is copied and the class stays as loaded.
            if (!patched[0]) {
                System.err.println("O_1C: skipped an unsupported HUD or menu signature in " + internalName);
                return null;
            }
            System.out.println("O_1C: initialized " + (isHud ? "built-in HUD" : "built-in HUD controls"));
            return writer.toByteArray();
        }
    }

    /**
     * Generates the equivalent of if (disconnect != null) addWidget(o1c$hudButton(disconnect)) on
     * the pause object.
     */
    private void addPauseButton(ClassWriter writer, String owner) {
        // Builds a field descriptor from the internal name, so a/B becomes La/B;.
        String button = "L" + symbols.getProperty("pause.button") + ";";
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_PRIVATE | Opcodes.ACC_SYNTHETIC,
                "o1c$addButton", "()V", null, null);
        init.visitCode();
        Label end = new Label();
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitFieldInsn(Opcodes.GETFIELD, owner, symbols.getProperty("pause.disconnect"), button);
        init.visitJumpInsn(Opcodes.IFNULL, end);
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitFieldInsn(Opcodes.GETFIELD, owner, symbols.getProperty("pause.disconnect"), button);
        init.visitMethodInsn(Opcodes.INVOKESTATIC, owner, "o1c$hudButton",
                "(" + button + ")" + button, false);
        init.visitMethodInsn(Opcodes.INVOKEVIRTUAL, owner, symbols.getProperty("pause.addWidget"),
                symbols.getProperty("pause.widgetDescriptor"), false);
        // POP discards addWidget's return value, so pause.widgetDescriptor must name a non-void
        // method.
        init.visitInsn(Opcodes.POP);
        init.visitLabel(end);
        // The jump target needs a frame because COMPUTE_MAXS does not compute frames. It has one
        // local, this, and an empty stack.
        init.visitFrame(Opcodes.F_NEW, 1, new Object[]{owner}, 0, null);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        init.visitEnd();
    }
}
