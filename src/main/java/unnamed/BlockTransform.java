/*
 * Turns one input byte array into a caller-supplied output array; with a void return, results
 * arrive only through output.
 */
package unnamed;

interface BlockTransform {
    void processBlock(byte[] input, byte[] output);
}
