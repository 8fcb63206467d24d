package lib.beauty.state;

/**
 * The beauty camera's shared state: how many faces the last frame showed (renderers write it,
 * screens read it).
 */
public class ProofState {

    public static volatile int faceCount;

    private ProofState() {
    }
}
