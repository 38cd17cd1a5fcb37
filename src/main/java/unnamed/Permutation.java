package unnamed;

/**
 * One fixed transformation of a shared PermutationState; the byte arrays are part of the signature.
 */
interface Permutation {
    void permute(byte[] input, byte[] output);
}
