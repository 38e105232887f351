package unnamed;

public final class ProtoMessage extends GeneratedMessage {
    private static final ProtoMessage defaultInstance = new ProtoMessage();

    public static ProtoMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static ProtoMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistry extensionRegistry) {
        return (ProtoMessage)GeneratedMessage.parse(defaultInstance, codedInputStream, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new RawMessageInfo(defaultInstance, "\u0000\u0000", null);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 4: {
                return new ImmutableWrapper(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
            default: {
                return null;
            }
        }
    }

    static {
        GeneratedMessage.registerDefault(ProtoMessage.class, defaultInstance);
    }
}
