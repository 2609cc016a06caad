/*
 * Runs one fixed sequence of bitwise AND, OR, XOR and NOT assignments over the numbered words of a
 * CipherState and leaves the result in those same words; the byte arrays passed to process are
 * never touched. The instance keeps only the CipherState reference it was built with, so all
 * input, scratch and output live in that shared object. The work is a chain of blocks. In each
 * block a word is first XOR-folded with a freshly computed value, then combined with a few partner
 * words to build masks, and those masks are folded into further words. Many fields serve in turn
 * as input, scratch and result, so the order of the statements decides which value each line
 * reads. Words written late in one call are read early in the next, so repeated calls go on from
 * the state left behind.
 */
package unnamed;

/**
 * Package-private and final, and it holds no data of its own. Every effect of a call lands in the
 * CipherState it was built with, so two instances built on the same CipherState act on the same
 * words.
 */
final class BlockEncryptor implements BlockTransform {
    /**
     * The only field. Just the constructor assigns it, and every statement in process reads and
     * writes this object's fields in place. Calls that share one CipherState therefore have to run
     * one at a time and in the intended order, because nothing here synchronizes them.
     */
    private CipherState state;

    /**
     * Stores the reference as given, without any check or copy. A null argument only shows up as a
     * NullPointerException at the first field access in process.
     */
    BlockEncryptor(CipherState cipherState){
        state = cipherState;
    }

    // One bitsliced round over the shared state words; the arrays are not read or written.
    @Override
    public final void processBlock(byte[] input, byte[] output) 
    {
        // Only &, |, ^ and ~ appear below, with no shifts or arithmetic, so no bit position ever
        // affects another; each lane of the words runs the same Boolean circuit on its own. The
        // opening chain reads t95, t91, t121 and t28 before anything overwrites them. All four
        // were last written near the end of the previous call (t91 and t95 in the final block,
        // t121 by its second fold, t28 in the t12/t20 masks), which is how consecutive calls
        // chain.
        state.t91 = state.t95 ^ state.t91;
        // An AND with a complement clears every lane where t121 is set. Example with four lanes:
        // t95 = 1100 and t91 = 1010 give 0110 on the line above, and with t121 = 0101 this line
        // keeps 0110 & 1010 = 0010.
        state.t91 = state.t91 & ~state.t121;
        state.t91 = state.t28 ^ state.t91;
        state.t66 = state.t91 ^ state.t66;
        state.t66 = state.t123 & ~state.t66;
        state.t66 = state.t177 ^ state.t66;
        // Folding the chain into t46 makes it the selector that the following block combines with
        // t38, t164 and t76. t46 arrives here holding the complement of t140 left by the last
        // statement of the previous call. It keeps this new value until it is rebuilt from t38 and
        // t28 further down, and the XOR into t179 before that point still reads it.
        state.t46 = state.t66 ^ state.t46;
        // From here t66, t177, t123, t91, t28 and t95 are reused as scratch. Their old contents
        // have already been read, and each now holds a different mask of t46 against t38 or t164.
        state.t66 = state.t46 & ~state.t164;
        state.t177 = state.t38 & state.t66;
        state.t123 = state.t38 & ~state.t46;
        state.t91 = state.t38 & state.t46;
        state.t28 = state.t46 & state.t164;
        state.t95 = state.t164 & ~state.t28;
        state.t131 = state.t28 ^ state.t131;
        state.t91 = state.t28 ^ state.t91;
        // t33 takes t76 & t91 before the next line widens t91 to t91 | t76. In the other order t33
        // would just equal t76, since t76 & (t91 | t76) = t76.
        state.t33 = state.t76 & state.t91;
        state.t91 = state.t91 | state.t76;
        state.t185 = state.t38 & state.t28;
        state.t185 = state.t46 ^ state.t185;
        state.t185 = state.t185 | state.t76;
        state.t173 = state.t28 ^ state.t173;
        state.t74 = state.t76 & state.t173;
        state.t74 = state.t131 ^ state.t74;
        state.t85 = state.t173 | state.t76;
        state.t85 = state.t131 ^ state.t85;
        state.t58 = state.t46 ^ state.t58;
        state.t58 = state.t76 & state.t58;
        state.t58 = state.t173 ^ state.t58;
        // t30 acts as a mask across this block. Terms are either ANDed with ~t30 or ORed with t30
        // before they are folded, so lanes where t30 is set get a different combination from lanes
        // where it is clear.
        state.t58 = state.t58 & ~state.t30;
        state.t173 = state.t46 | state.t164;
        state.t131 = state.t38 & ~state.t173;
        state.t131 = state.t164 ^ state.t131;
        state.t131 = state.t76 & state.t131;
        state.t187 = state.t38 & state.t173;
        state.t187 = state.t95 ^ state.t187;
        state.t94 = state.t76 | state.t187;
        state.t94 = state.t119 ^ state.t94;
        state.t131 = state.t187 ^ state.t131;
        state.t131 = state.t131 & ~state.t30;
        // t38 & t173 is computed again because t187 was overwritten with a derived value two lines
        // above. The copy has to be taken before the next line narrows t173 to t173 & ~t164.
        state.t187 = state.t38 & state.t173;
        state.t173 = state.t173 & ~state.t164;
        state.t187 = state.t173 ^ state.t187;
        state.t187 = state.t76 | state.t187;
        state.t119 = state.t38 & ~state.t173;
        state.t119 = state.t66 ^ state.t119;
        state.t119 = state.t119 & ~state.t76;
        state.t99 = state.t164 & ~state.t46;
        state.t6 = state.t99 ^ state.t6;
        state.t73 = state.t6 & ~state.t76;
        state.t73 = state.t123 ^ state.t73;
        state.t73 = state.t30 | state.t73;
        state.t73 = state.t94 ^ state.t73;
        state.t94 = state.t6 & ~state.t76;
        state.t94 = state.t46 ^ state.t94;
        state.t94 = state.t30 | state.t94;
        state.t123 = state.t38 & state.t99;
        state.t123 = state.t173 ^ state.t123;
        state.t119 = state.t123 ^ state.t119;
        state.t119 = state.t30 | state.t119;
        // t173 is rebuilt from the same two inputs in a third form. Example: t46 = 1100 and t164 =
        // 1010 gave t46 | t164 = 1110 earlier, then 1110 & ~1010 = 0100 just above, and now t46 ^
        // t164 = 0110.
        state.t173 = state.t46 ^ state.t164;
        state.t177 = state.t173 ^ state.t177;
        state.t185 = state.t177 ^ state.t185;
        state.t58 = state.t185 ^ state.t58;
        state.t185 = state.t38 & ~state.t173;
        state.t185 = state.t95 ^ state.t185;
        state.t187 = state.t185 ^ state.t187;
        state.t119 = state.t187 ^ state.t119;
        state.t187 = state.t38 & ~state.t173;
        state.t187 = state.t66 ^ state.t187;
        state.t187 = state.t76 & state.t187;
        state.t187 = state.t6 ^ state.t187;
        state.t187 = state.t187 & ~state.t30;
        state.t187 = state.t74 ^ state.t187;
        // The combined value is gated by t54: a lane survives only where t54 is set and the term
        // is clear. For example, t54 = 1111 and t187 = 0110 give 1001.
        state.t187 = state.t54 & ~state.t187;
        state.t74 = state.t38 & state.t173;
        state.t74 = state.t66 ^ state.t74;
        state.t74 = state.t74 & ~state.t76;
        state.t74 = state.t28 ^ state.t74;
        state.t74 = state.t74 & ~state.t30;
        state.t74 = state.t85 ^ state.t74;
        state.t74 = state.t74 & state.t54;
        state.t74 = state.t119 ^ state.t74;
        // First fold out of the block: the result in t74 is XORed into t129, which then selects
        // between pairs of words (t143/t52, t126/t90, t49/t8, t60/t126 and more). t129 is folded
        // again near the end of the round and complemented there, so the selections below read
        // this intermediate value.
        state.t129 = state.t74 ^ state.t129;
        state.t143 = state.t143 & state.t129;
        state.t143 = state.t52 ^ state.t143;
        state.t52 = state.t129 & state.t126;
        state.t52 = state.t90 ^ state.t52;
        state.t49 = state.t129 & state.t49;
        state.t49 = state.t8 ^ state.t49;
        // t161 gates each selection. The same shape (t161 & x or t161 & ~x, then an XOR with a
        // second selection) repeats for t128, t150 and t146 before each result is folded into its
        // own word.
        state.t49 = state.t161 & state.t49;
        state.t60 = state.t129 | state.t60;
        state.t60 = state.t126 ^ state.t60;
        state.t49 = state.t60 ^ state.t49;
        // Reads t38 while it still holds the value the round started with. t38 is overwritten much
        // later from t9 and t89, so moving this line below that point would change t49 and
        // everything built from it.
        state.t49 = state.t49 ^ state.t38;
        // The new t49 is split against t64 into every two-input form the later table needs: AND,
        // AND-NOT both ways, XOR and OR. With t49 = 1100 and t64 = 1010 these are t60 = 1000, t126
        // = 0010, t8 = 0100, t74 = 0110, t119 = 1110 and t85 = 0010.
        state.t60 = state.t49 & state.t64;
        state.t126 = state.t64 & ~state.t60;
        state.t8 = state.t49 & ~state.t64;
        state.t90 = state.t14 & state.t49;
        state.t74 = state.t49 ^ state.t64;
        state.t119 = state.t64 | state.t49;
        state.t85 = state.t64 & ~state.t49;
        state.t128 = state.t129 & ~state.t128;
        state.t128 = state.t3 ^ state.t128;
        state.t128 = state.t161 & ~state.t128;
        state.t128 = state.t143 ^ state.t128;
        // t24 is folded, then paired with t86 and t44 to build the masks that later take part in
        // the t159 table and in the selections on t2.
        state.t24 = state.t128 ^ state.t24;
        state.t128 = state.t24 | state.t86;
        state.t128 = state.t86 ^ state.t128;
        state.t128 = state.t128 & ~state.t44;
        // From here t143 holds the complement of t24. Its earlier role as a selection input ended
        // at the XOR into t128. t24 itself keeps this value until it is overwritten much later, so
        // t143 stays its exact complement until then.
        state.t143 = ~state.t24;
        state.t3 = state.t86 & ~state.t24;
        state.t3 = state.t44 | state.t3;
        state.t66 = state.t86 ^ state.t24;
        state.t6 = state.t66 & state.t44;
        state.t185 = state.t24 | state.t86;
        state.t150 = state.t150 & state.t129;
        state.t150 = state.t168 ^ state.t150;
        state.t150 = state.t161 & ~state.t150;
        state.t65 = state.t129 & ~state.t65;
        state.t65 = state.t17 ^ state.t65;
        state.t150 = state.t65 ^ state.t150;
        state.t93 = state.t150 ^ state.t93;
        state.t150 = state.t93 & ~state.t122;
        state.t65 = state.t93 & ~state.t122;
        state.t146 = state.t146 & state.t129;
        state.t146 = state.t165 ^ state.t146;
        state.t146 = state.t161 & ~state.t146;
        state.t146 = state.t52 ^ state.t146;
        state.t42 = state.t146 ^ state.t42;
        state.t146 = state.t124 & ~state.t42;
        // t52 becomes the complement of the freshly folded t42, after its earlier use as an XOR
        // partner in the t146 selection.
        state.t52 = ~state.t42;
        state.t165 = state.t38 & ~state.t173;
        state.t165 = state.t164 ^ state.t165;
        state.t165 = state.t165 | state.t76;
        state.t165 = state.t123 ^ state.t165;
        state.t131 = state.t165 ^ state.t131;
        state.t187 = state.t131 ^ state.t187;
        // t121 was read as a mask at the very top of the round and is now folded with the t187
        // chain. Every later selection on t121 (x | t121, x & ~t121 and so on) sees this updated
        // value, and t121 is folded once more near the end.
        state.t121 = state.t187 ^ state.t121;
        // Pattern for the next group: a word is combined with t121 or ~t121, XORed with a partner,
        // optionally gated by t97, combined with t83, and finally folded into a persistent word.
        // t183, t179, t96, t92, t48 and t19 are built this way.
        state.t183 = state.t183 & ~state.t121;
        state.t183 = state.t179 ^ state.t183;
        state.t179 = state.t121 | state.t88;
        state.t179 = state.t125 ^ state.t179;
        state.t179 = state.t97 & ~state.t179;
        state.t179 = state.t0 ^ state.t179;
        state.t179 = state.t179 | state.t83;
        state.t96 = state.t96 & ~state.t121;
        state.t96 = state.t138 ^ state.t96;
        state.t96 = state.t97 & ~state.t96;
        state.t142 = state.t121 & ~state.t142;
        state.t142 = state.t163 ^ state.t142;
        state.t138 = state.t88 & ~state.t121;
        state.t138 = state.t163 ^ state.t138;
        state.t92 = state.t121 | state.t92;
        state.t92 = state.t180 ^ state.t92;
        state.t92 = state.t97 & ~state.t92;
        state.t92 = state.t142 ^ state.t92;
        state.t48 = state.t121 | state.t48;
        state.t48 = state.t43 ^ state.t48;
        state.t48 = state.t48 & state.t97;
        state.t48 = state.t138 ^ state.t48;
        state.t48 = state.t48 | state.t83;
        state.t48 = state.t92 ^ state.t48;
        // t132 is folded with the t48 result and then drives the long table below against the
        // masks derived from t49 and t64.
        state.t132 = state.t48 ^ state.t132;
        state.t48 = state.t132 & ~state.t49;
        state.t48 = state.t85 ^ state.t48;
        state.t48 = state.t14 & state.t48;
        state.t92 = state.t132 & ~state.t49;
        state.t92 = state.t49 ^ state.t92;
        state.t48 = state.t92 ^ state.t48;
        // Each pair in this run takes t132 against one of the t49/t64 masks and then uses t14 to
        // choose between two alternatives. t74, t92, t138 and t180 are reused as scratch several
        // times, so every read must stay after the write it depends on.
        state.t138 = state.t132 & state.t60;
        state.t138 = state.t74 ^ state.t138;
        state.t90 = state.t138 ^ state.t90;
        state.t43 = state.t132 & ~state.t60;
        state.t142 = state.t43 & ~state.t14;
        state.t142 = state.t138 ^ state.t142;
        state.t43 = state.t14 | state.t43;
        state.t43 = state.t92 ^ state.t43;
        state.t92 = state.t132 & ~state.t119;
        state.t92 = state.t119 ^ state.t92;
        state.t92 = state.t92 | state.t14;
        state.t138 = state.t132 & state.t119;
        state.t138 = state.t8 ^ state.t138;
        state.t180 = state.t132 & state.t49;
        state.t180 = state.t74 ^ state.t180;
        state.t74 = state.t132 & ~state.t64;
        // (a & ~b) ^ b equals a | b. Example: t132 = 1001 and t64 = 1010 give 0001 on the line
        // above and 0001 ^ 1010 = 1011 here, which is t132 | t64. t163 reads this value before t74
        // is replaced by t132 & t60.
        state.t74 = state.t64 ^ state.t74;
        state.t163 = state.t132 & ~state.t64;
        state.t163 = state.t163 & ~state.t14;
        state.t163 = state.t74 ^ state.t163;
        state.t74 = state.t132 & state.t60;
        state.t0 = state.t132 & state.t85;
        state.t0 = state.t64 ^ state.t0;
        state.t125 = state.t132 & ~state.t60;
        state.t125 = state.t85 ^ state.t125;
        state.t187 = state.t132 & state.t8;
        state.t131 = state.t132 & state.t64;
        state.t131 = state.t8 ^ state.t131;
        state.t131 = state.t131 & ~state.t14;
        state.t131 = state.t180 ^ state.t131;
        // t180 becomes the three-way parity t49 ^ t132 ^ t14. In a lane it is 1 when an odd number
        // of the three bits are set; for example 1, 1, 0 gives 0.
        state.t180 = state.t49 ^ state.t132;
        state.t180 = state.t180 ^ state.t14;
        state.t126 = state.t126 ^ state.t132;
        state.t126 = state.t14 & ~state.t126;
        state.t126 = state.t74 ^ state.t126;
        state.t119 = state.t132 & ~state.t119;
        state.t119 = state.t14 | state.t119;
        state.t119 = state.t0 ^ state.t119;
        state.t60 = state.t132 & state.t60;
        state.t60 = state.t64 ^ state.t60;
        state.t60 = state.t14 & state.t60;
        state.t60 = state.t74 ^ state.t60;
        // t88 is folded with the updated t121 and immediately passed on into t96. After that t88
        // is free to be reused for the t181 and t182 selections.
        state.t88 = state.t88 ^ state.t121;
        state.t96 = state.t88 ^ state.t96;
        state.t88 = state.t121 | state.t181;
        state.t88 = state.t18 ^ state.t88;
        state.t141 = state.t88 ^ state.t141;
        state.t141 = state.t141 & ~state.t83;
        state.t88 = state.t182 & ~state.t121;
        state.t88 = state.t184 ^ state.t88;
        state.t164 = state.t88 ^ state.t164;
        // t164 has just been folded, and t88 now holds its complement. t164 keeps serving as a
        // mask in the t54 and t32 tables until it is overwritten there.
        state.t88 = ~state.t164;
        state.t18 = state.t87 & state.t121;
        state.t18 = state.t57 ^ state.t18;
        state.t34 = state.t18 ^ state.t34;
        // t34 is split against t124 into AND-NOT both ways, AND, XOR, OR and complement, and t42
        // gates one of these into t17. The t26 block below reads these masks.
        state.t18 = state.t34 & ~state.t124;
        state.t0 = state.t124 & ~state.t34;
        state.t8 = state.t34 & state.t124;
        state.t165 = state.t124 & ~state.t8;
        state.t123 = state.t34 ^ state.t124;
        state.t17 = state.t123 & state.t42;
        state.t168 = ~state.t34;
        state.t95 = state.t34 | state.t124;
        state.t177 = state.t95 & ~state.t124;
        state.t157 = state.t121 | state.t157;
        state.t157 = state.t114 ^ state.t157;
        state.t157 = state.t157 & state.t97;
        state.t182 = state.t121 & ~state.t182;
        state.t182 = state.t184 ^ state.t182;
        state.t108 = state.t182 ^ state.t108;
        state.t182 = state.t108 & state.t122;
        state.t184 = state.t108 & ~state.t93;
        state.t166 = state.t121 | state.t166;
        state.t166 = state.t162 ^ state.t166;
        state.t144 = state.t166 ^ state.t144;
        state.t141 = state.t144 ^ state.t141;
        state.t20 = state.t141 ^ state.t20;
        state.t19 = state.t19 & state.t121;
        state.t19 = state.t181 ^ state.t19;
        state.t19 = state.t97 & ~state.t19;
        state.t19 = state.t183 ^ state.t19;
        state.t19 = state.t19 & ~state.t83;
        state.t19 = state.t96 ^ state.t19;
        // t135 is folded here, and its AND with t24 is saved in t19 before the selections that
        // follow.
        state.t135 = state.t19 ^ state.t135;
        state.t19 = state.t135 & state.t24;
        state.t162 = state.t162 & ~state.t121;
        state.t162 = state.t70 ^ state.t162;
        state.t157 = state.t162 ^ state.t157;
        state.t179 = state.t157 ^ state.t179;
        // XORs in t46 as set at the start of the round. The rebuild of t46 a few lines below would
        // change t179 if this line were moved after it.
        state.t179 = state.t179 ^ state.t46;
        state.t157 = state.t179 | state.t44;
        state.t162 = state.t179 & state.t44;
        state.t70 = ~state.t179;
        state.t87 = state.t121 | state.t87;
        state.t87 = state.t57 ^ state.t87;
        state.t149 = state.t87 ^ state.t149;
        // t87 becomes the complement of the freshly folded t149. The t149 value itself is read as
        // a mask throughout the t2 block.
        state.t87 = ~state.t149;
        state.t173 = state.t38 & state.t173;
        state.t173 = state.t99 ^ state.t173;
        state.t173 = state.t76 & state.t173;
        state.t46 = state.t38 & ~state.t46;
        state.t46 = state.t28 ^ state.t46;
        state.t173 = state.t46 ^ state.t173;
        state.t173 = state.t30 | state.t173;
        state.t33 = state.t46 ^ state.t33;
        state.t173 = state.t33 ^ state.t173;
        state.t173 = state.t54 & ~state.t173;
        state.t173 = state.t58 ^ state.t173;
        // t9 is folded from the t173 chain and paired with t89, t112, t115, t134 and t63. The
        // results feed the folds into t35, t26, t30 and t40.
        state.t9 = state.t173 ^ state.t9;
        state.t173 = state.t9 | state.t89;
        state.t58 = state.t115 | state.t173;
        state.t58 = state.t9 ^ state.t58;
        state.t33 = state.t173 & state.t112;
        state.t173 = state.t112 & ~state.t173;
        state.t173 = state.t58 ^ state.t173;
        state.t58 = state.t89 & ~state.t9;
        state.t28 = state.t89 & ~state.t58;
        state.t133 = state.t58 ^ state.t133;
        state.t133 = state.t133 & ~state.t112;
        state.t133 = state.t158 ^ state.t133;
        state.t118 = state.t58 ^ state.t118;
        // From here t38 no longer holds its incoming value. Everything that needed the old value,
        // including the XOR into t49, has already run.
        state.t38 = state.t9 & ~state.t89;
        state.t76 = state.t112 & ~state.t38;
        state.t76 = state.t118 ^ state.t76;
        state.t35 = state.t76 ^ state.t35;
        state.t153 = state.t38 ^ state.t153;
        state.t153 = state.t112 & ~state.t153;
        state.t153 = state.t28 ^ state.t153;
        state.t153 = state.t134 & ~state.t153;
        state.t28 = state.t89 | state.t38;
        state.t76 = state.t9 ^ state.t89;
        state.t118 = state.t76 & ~state.t115;
        state.t118 = state.t76 ^ state.t118;
        state.t118 = state.t118 & state.t112;
        state.t118 = state.t158 ^ state.t118;
        state.t118 = state.t134 & ~state.t118;
        state.t118 = state.t173 ^ state.t118;
        state.t118 = state.t63 | state.t118;
        state.t109 = state.t76 ^ state.t109;
        state.t173 = state.t109 & ~state.t112;
        state.t173 = state.t109 ^ state.t173;
        state.t158 = state.t109 & state.t112;
        state.t109 = state.t112 & ~state.t109;
        state.t109 = state.t58 ^ state.t109;
        state.t58 = state.t115 | state.t76;
        state.t58 = state.t38 ^ state.t58;
        state.t58 = state.t112 & ~state.t58;
        state.t38 = state.t76 ^ state.t115;
        state.t33 = state.t38 ^ state.t33;
        state.t153 = state.t33 ^ state.t153;
        state.t118 = state.t153 ^ state.t118;
        // t26 is folded and then combined with t135, t34, t124, t42 and t105 to fill a large set
        // of selection words. Several of these words are used only after t2 has been folded.
        state.t26 = state.t118 ^ state.t26;
        state.t118 = state.t135 & ~state.t26;
        state.t33 = state.t26 & state.t95;
        state.t38 = state.t26 & state.t18;
        state.t38 = state.t177 ^ state.t38;
        state.t99 = state.t26 & state.t34;
        state.t99 = state.t123 ^ state.t99;
        state.t99 = state.t99 & state.t42;
        state.t57 = state.t26 ^ state.t135;
        state.t96 = state.t26 & state.t124;
        state.t96 = state.t34 ^ state.t96;
        state.t183 = state.t96 & ~state.t42;
        state.t181 = state.t26 & ~state.t34;
        state.t181 = state.t18 ^ state.t181;
        state.t181 = state.t181 & ~state.t42;
        state.t177 = state.t26 & ~state.t177;
        state.t177 = state.t0 ^ state.t177;
        state.t177 = state.t177 & ~state.t42;
        state.t18 = state.t26 & ~state.t8;
        state.t18 = state.t95 ^ state.t18;
        state.t141 = state.t26 & state.t124;
        state.t183 = state.t141 ^ state.t183;
        state.t141 = state.t26 & ~state.t165;
        state.t141 = state.t123 ^ state.t141;
        state.t144 = state.t42 | state.t141;
        state.t166 = state.t26 & ~state.t34;
        state.t166 = state.t124 ^ state.t166;
        state.t114 = state.t42 | state.t166;
        state.t166 = state.t42 | state.t166;
        state.t0 = state.t26 & state.t0;
        state.t0 = state.t42 | state.t0;
        // t175, t71, t127, t101 and t139 hold the AND, AND-NOT, OR and related forms of t26
        // against t135. The t2 block below combines them with t2.
        state.t175 = state.t26 & state.t135;
        state.t71 = state.t135 & ~state.t175;
        state.t104 = state.t105 & state.t175;
        state.t127 = state.t26 | state.t135;
        state.t101 = state.t127 & ~state.t135;
        state.t139 = state.t26 & ~state.t135;
        state.t147 = state.t105 & state.t139;
        state.t154 = state.t105 & state.t139;
        state.t156 = state.t26 & ~state.t165;
        state.t156 = state.t95 ^ state.t156;
        state.t0 = state.t156 ^ state.t0;
        state.t144 = state.t156 ^ state.t144;
        state.t156 = state.t26 & ~state.t95;
        state.t156 = state.t95 ^ state.t156;
        state.t156 = state.t42 | state.t156;
        state.t156 = state.t33 ^ state.t156;
        state.t33 = state.t26 & ~state.t165;
        state.t72 = state.t42 | state.t33;
        state.t72 = state.t141 ^ state.t72;
        state.t114 = state.t33 ^ state.t114;
        state.t33 = state.t26 & ~state.t123;
        state.t141 = state.t33 & ~state.t42;
        state.t141 = state.t18 ^ state.t141;
        state.t17 = state.t33 ^ state.t17;
        state.t33 = state.t26 & ~state.t124;
        state.t33 = state.t124 ^ state.t33;
        state.t33 = state.t33 & ~state.t42;
        state.t33 = state.t96 ^ state.t33;
        state.t96 = state.t26 & ~state.t34;
        state.t96 = state.t123 ^ state.t96;
        state.t166 = state.t96 ^ state.t166;
        // t42 is overwritten here, right after the last selection that reads it as a mask. The
        // later XOR into t17 reads this new value, so those selections have to stay above this
        // line.
        state.t42 = state.t96 & ~state.t42;
        state.t42 = state.t38 ^ state.t42;
        state.t177 = state.t96 ^ state.t177;
        state.t95 = state.t26 & state.t95;
        state.t95 = state.t8 ^ state.t95;
        state.t146 = state.t95 ^ state.t146;
        state.t95 = state.t9 & ~state.t115;
        state.t8 = state.t95 & state.t112;
        state.t8 = state.t134 & state.t8;
        state.t8 = state.t173 ^ state.t8;
        state.t8 = state.t63 | state.t8;
        state.t173 = state.t9 & state.t89;
        state.t36 = state.t173 ^ state.t36;
        state.t36 = state.t36 & state.t112;
        state.t173 = state.t9 & ~state.t115;
        state.t173 = state.t76 ^ state.t173;
        state.t58 = state.t173 ^ state.t58;
        state.t58 = state.t134 & ~state.t58;
        state.t58 = state.t109 ^ state.t58;
        state.t58 = state.t63 & state.t58;
        state.t58 = state.t153 ^ state.t58;
        // t30 is folded a second time, after serving as a gate through the early blocks. The new
        // value is then split against t44 and t179 into masks that the t54 table reads.
        state.t30 = state.t58 ^ state.t30;
        state.t58 = state.t44 ^ state.t30;
        state.t153 = state.t44 & state.t30;
        state.t109 = state.t44 & ~state.t30;
        state.t173 = state.t30 | state.t109;
        state.t173 = state.t173 & ~state.t179;
        state.t76 = state.t30 & ~state.t44;
        state.t96 = state.t30 & ~state.t76;
        state.t38 = state.t96 & ~state.t179;
        state.t123 = state.t179 | state.t96;
        state.t18 = state.t44 | state.t30;
        state.t111 = ~state.t30;
        state.t69 = state.t115 | state.t9;
        state.t69 = state.t28 ^ state.t69;
        state.t28 = state.t112 | state.t69;
        state.t28 = state.t95 ^ state.t28;
        state.t28 = state.t134 & state.t28;
        state.t28 = state.t133 ^ state.t28;
        state.t8 = state.t28 ^ state.t8;
        state.t40 = state.t8 ^ state.t40;
        // t8 becomes the complement of the new t40. t40 itself gates several of the t2-block
        // selections below through & ~t40 and t40 | x.
        state.t8 = ~state.t40;
        state.t36 = state.t69 ^ state.t36;
        state.t36 = state.t134 & state.t36;
        state.t158 = state.t69 ^ state.t158;
        state.t36 = state.t158 ^ state.t36;
        state.t36 = state.t36 & ~state.t63;
        state.t36 = state.t35 ^ state.t36;
        state.t12 = state.t36 ^ state.t12;
        // t12 has just been folded and is split against t20. The resulting masks feed the final
        // block selected by t140.
        state.t36 = state.t20 & ~state.t12;
        state.t35 = state.t36 & ~state.t122;
        state.t158 = state.t12 ^ state.t20;
        state.t69 = state.t12 & ~state.t20;
        state.t28 = state.t69 | state.t20;
        state.t133 = ~state.t12;
        state.t95 = state.t20 & state.t12;
        state.t91 = state.t46 ^ state.t91;
        state.t94 = state.t91 ^ state.t94;
        state.t94 = state.t54 & state.t94;
        state.t94 = state.t73 ^ state.t94;
        // t61 is folded, and many later selections use it as their selector (against t100, t39,
        // t136, t171, t155, t148, t110, t102 and others). It is also XORed into t157 before it is
        // reassigned in the final block.
        state.t61 = state.t94 ^ state.t61;
        state.t94 = state.t61 & ~state.t100;
        state.t94 = state.t136 ^ state.t94;
        state.t73 = state.t61 & ~state.t39;
        state.t73 = state.t1 ^ state.t73;
        state.t73 = state.t73 & ~state.t15;
        state.t73 = state.t81 ^ state.t73;
        state.t91 = state.t61 & ~state.t39;
        state.t91 = state.t39 ^ state.t91;
        state.t91 = state.t31 | state.t91;
        state.t46 = state.t61 & state.t136;
        state.t46 = state.t39 ^ state.t46;
        state.t98 = state.t61 & state.t171;
        state.t98 = state.t155 ^ state.t98;
        state.t113 = state.t98 ^ state.t113;
        state.t98 = state.t61 & ~state.t136;
        state.t98 = state.t1 ^ state.t98;
        state.t68 = state.t61 & state.t171;
        state.t91 = state.t68 ^ state.t91;
        state.t91 = state.t23 & state.t91;
        state.t68 = state.t61 & ~state.t186;
        state.t68 = state.t15 | state.t68;
        state.t68 = state.t46 ^ state.t68;
        state.t46 = state.t61 & ~state.t100;
        state.t46 = state.t155 ^ state.t46;
        state.t13 = state.t61 & state.t171;
        state.t13 = state.t100 ^ state.t13;
        state.t13 = state.t31 | state.t13;
        state.t151 = state.t61 & ~state.t151;
        state.t151 = state.t130 ^ state.t151;
        state.t159 = state.t151 ^ state.t159;
        // t159 is combined with t86, t24 and t44 into a table of masks. t32 later selects among
        // these masks for t83, t137, t41 and t84.
        state.t151 = state.t159 & state.t86;
        state.t151 = state.t151 & ~state.t24;
        state.t151 = state.t86 ^ state.t151;
        state.t6 = state.t151 ^ state.t6;
        state.t130 = state.t86 & ~state.t159;
        state.t130 = state.t130 & ~state.t24;
        state.t130 = state.t86 ^ state.t130;
        state.t137 = state.t159 & ~state.t86;
        state.t116 = state.t137 & ~state.t24;
        state.t116 = state.t137 ^ state.t116;
        state.t128 = state.t116 ^ state.t128;
        state.t116 = state.t24 | state.t137;
        state.t116 = state.t86 ^ state.t116;
        state.t137 = state.t24 | state.t137;
        state.t79 = state.t159 | state.t86;
        state.t79 = state.t79 ^ state.t24;
        state.t79 = state.t79 & state.t44;
        state.t106 = state.t159 & ~state.t24;
        state.t106 = state.t86 ^ state.t106;
        state.t152 = state.t44 | state.t106;
        state.t152 = state.t151 ^ state.t152;
        state.t151 = state.t106 & ~state.t44;
        state.t151 = state.t86 ^ state.t151;
        state.t79 = state.t106 ^ state.t79;
        state.t106 = ~state.t159;
        state.t80 = state.t159 ^ state.t86;
        state.t185 = state.t80 ^ state.t185;
        state.t59 = state.t44 | state.t185;
        state.t59 = state.t137 ^ state.t59;
        state.t185 = state.t185 & ~state.t44;
        state.t137 = state.t24 | state.t80;
        state.t137 = state.t159 ^ state.t137;
        state.t16 = state.t44 | state.t137;
        state.t16 = state.t86 ^ state.t16;
        state.t137 = state.t44 | state.t137;
        state.t137 = state.t116 ^ state.t137;
        state.t116 = state.t24 | state.t80;
        state.t116 = state.t86 ^ state.t116;
        // t86 is replaced after its last use as an input of the t159/t24 table. The later t32
        // selection reads only this new value.
        state.t86 = state.t116 & ~state.t44;
        state.t86 = state.t116 ^ state.t86;
        state.t116 = state.t80 ^ state.t24;
        state.t3 = state.t116 ^ state.t3;
        state.t116 = state.t80 & ~state.t24;
        state.t116 = state.t159 ^ state.t116;
        state.t185 = state.t116 ^ state.t185;
        state.t80 = state.t80 & state.t44;
        state.t80 = state.t66 ^ state.t80;
        state.t159 = state.t159 & ~state.t44;
        state.t159 = state.t130 ^ state.t159;
        state.t148 = state.t61 & ~state.t148;
        state.t148 = state.t172 ^ state.t148;
        // t2 is folded from the t148 selection and then drives the largest block: combinations
        // with t135, t24, t149, t105, t10, t40 and t34 that feed t45, t147, t56, t134, t37 and
        // t67.
        state.t2 = state.t148 ^ state.t2;
        state.t148 = state.t105 & state.t2;
        state.t148 = state.t57 ^ state.t148;
        state.t172 = state.t135 & state.t2;
        state.t101 = state.t2 | state.t101;
        state.t101 = state.t118 ^ state.t101;
        state.t130 = state.t2 & ~state.t24;
        state.t66 = state.t130 ^ state.t135;
        state.t116 = state.t135 & state.t130;
        state.t116 = state.t130 ^ state.t116;
        state.t116 = state.t116 & state.t149;
        state.t130 = state.t127 & ~state.t2;
        state.t130 = state.t139 ^ state.t130;
        state.t75 = state.t2 | state.t71;
        state.t75 = state.t10 & ~state.t75;
        state.t175 = state.t175 ^ state.t2;
        state.t104 = state.t175 ^ state.t104;
        state.t104 = state.t10 & ~state.t104;
        state.t104 = state.t148 ^ state.t104;
        state.t148 = state.t2 | state.t127;
        state.t148 = state.t127 ^ state.t148;
        state.t147 = state.t148 ^ state.t147;
        state.t147 = state.t10 & state.t147;
        state.t175 = state.t2 | state.t24;
        state.t169 = state.t135 & ~state.t175;
        state.t169 = state.t175 ^ state.t169;
        state.t169 = state.t149 | state.t169;
        state.t116 = state.t175 ^ state.t116;
        state.t120 = state.t135 & state.t175;
        state.t103 = state.t149 | state.t175;
        state.t25 = state.t135 & state.t175;
        state.t25 = state.t24 ^ state.t25;
        state.t169 = state.t25 ^ state.t169;
        state.t169 = state.t169 & ~state.t40;
        state.t175 = state.t175 & ~state.t24;
        state.t25 = state.t118 & ~state.t2;
        state.t25 = state.t57 ^ state.t25;
        state.t145 = state.t105 & ~state.t25;
        state.t77 = state.t105 & state.t25;
        state.t107 = ~state.t2;
        state.t188 = state.t2 | state.t127;
        state.t188 = state.t71 ^ state.t188;
        state.t188 = state.t105 & state.t188;
        state.t188 = state.t101 ^ state.t188;
        state.t101 = state.t2 | state.t135;
        state.t101 = state.t127 ^ state.t101;
        state.t170 = state.t105 & ~state.t101;
        state.t62 = state.t24 & ~state.t2;
        state.t189 = state.t135 & state.t62;
        state.t189 = state.t189 & ~state.t149;
        state.t190 = state.t149 | state.t62;
        state.t190 = state.t66 ^ state.t190;
        state.t66 = state.t135 & state.t62;
        state.t62 = state.t62 & state.t149;
        state.t191 = state.t139 & ~state.t2;
        state.t191 = state.t10 & ~state.t191;
        // t192 = t2 ^ t24. Both t193 and t194 are built from it, and t194 is read twice further
        // on, so it must not change before those reads.
        state.t192 = state.t2 ^ state.t24;
        state.t193 = state.t192 & ~state.t149;
        state.t194 = state.t135 & ~state.t192;
        state.t194 = state.t24 ^ state.t194;
        state.t62 = state.t194 ^ state.t62;
        state.t62 = state.t40 | state.t62;
        state.t62 = state.t116 ^ state.t62;
        state.t66 = state.t192 ^ state.t66;
        state.t193 = state.t66 ^ state.t193;
        state.t193 = state.t193 & ~state.t40;
        state.t66 = state.t127 & ~state.t2;
        state.t66 = state.t57 ^ state.t66;
        state.t66 = state.t105 & state.t66;
        state.t66 = state.t25 ^ state.t66;
        state.t75 = state.t66 ^ state.t75;
        state.t75 = state.t34 | state.t75;
        state.t57 = state.t57 & ~state.t2;
        state.t77 = state.t57 ^ state.t77;
        state.t71 = state.t2 | state.t71;
        state.t71 = state.t135 ^ state.t71;
        state.t66 = state.t71 | state.t105;
        state.t66 = state.t25 ^ state.t66;
        state.t191 = state.t66 ^ state.t191;
        state.t75 = state.t191 ^ state.t75;
        state.t45 = state.t75 ^ state.t45;
        state.t145 = state.t71 ^ state.t145;
        state.t127 = state.t127 & ~state.t2;
        state.t127 = state.t135 ^ state.t127;
        state.t170 = state.t127 ^ state.t170;
        state.t127 = state.t127 & ~state.t105;
        state.t127 = state.t101 ^ state.t127;
        state.t147 = state.t127 ^ state.t147;
        state.t147 = state.t34 | state.t147;
        state.t127 = state.t2 & state.t24;
        state.t101 = state.t149 | state.t127;
        state.t101 = state.t19 ^ state.t101;
        state.t101 = state.t40 | state.t101;
        state.t120 = state.t127 ^ state.t120;
        state.t19 = state.t135 & state.t127;
        state.t71 = state.t40 | state.t19;
        state.t101 = state.t19 ^ state.t101;
        state.t19 = state.t135 & ~state.t127;
        state.t19 = state.t2 ^ state.t19;
        state.t19 = state.t19 & ~state.t149;
        state.t19 = state.t120 ^ state.t19;
        state.t120 = state.t135 & ~state.t127;
        state.t120 = state.t149 | state.t120;
        state.t120 = state.t192 ^ state.t120;
        state.t71 = state.t120 ^ state.t71;
        state.t172 = state.t127 ^ state.t172;
        state.t120 = state.t135 & ~state.t127;
        state.t120 = state.t24 ^ state.t120;
        state.t189 = state.t120 ^ state.t189;
        state.t189 = state.t189 & ~state.t40;
        state.t189 = state.t190 ^ state.t189;
        state.t127 = state.t24 & ~state.t127;
        state.t127 = state.t135 & ~state.t127;
        state.t127 = state.t175 ^ state.t127;
        state.t127 = state.t149 & ~state.t127;
        state.t175 = state.t135 & state.t2;
        state.t175 = state.t2 ^ state.t175;
        state.t175 = state.t175 & ~state.t149;
        state.t175 = state.t172 ^ state.t175;
        state.t172 = state.t135 & ~state.t2;
        state.t172 = state.t135 ^ state.t172;
        // t24 is overwritten after its last use as a selector. The complement stored in t143 still
        // reflects the value it held up to this point.
        state.t24 = state.t172 & ~state.t105;
        state.t24 = state.t148 ^ state.t24;
        state.t24 = state.t10 & ~state.t24;
        state.t24 = state.t188 ^ state.t24;
        state.t147 = state.t24 ^ state.t147;
        // XORs in t39 while it still holds the value the round started with. t39 is reassigned a
        // little further on, so this fold must stay above that line.
        state.t147 = state.t147 ^ state.t39;
        state.t172 = state.t105 & state.t172;
        state.t172 = state.t130 ^ state.t172;
        state.t172 = state.t10 & state.t172;
        state.t172 = state.t170 ^ state.t172;
        state.t172 = state.t172 & ~state.t34;
        state.t172 = state.t104 ^ state.t172;
        state.t56 = state.t172 ^ state.t56;
        // After the fold, t56 is complemented in every lane. For example, 0110 becomes 1001.
        state.t56 = ~state.t56;
        state.t118 = state.t118 & ~state.t2;
        state.t118 = state.t26 ^ state.t118;
        state.t154 = state.t118 ^ state.t154;
        state.t154 = state.t10 & ~state.t154;
        state.t154 = state.t145 ^ state.t154;
        state.t145 = state.t135 & state.t2;
        state.t145 = state.t192 ^ state.t145;
        state.t127 = state.t145 ^ state.t127;
        state.t169 = state.t127 ^ state.t169;
        state.t103 = state.t145 ^ state.t103;
        state.t103 = state.t103 & ~state.t40;
        state.t103 = state.t175 ^ state.t103;
        // t149 is overwritten here, after the last selection that reads it as a mask. This new
        // value is then folded into t37 in the t32 block.
        state.t149 = state.t145 & ~state.t149;
        state.t149 = state.t194 ^ state.t149;
        state.t149 = state.t40 | state.t149;
        state.t149 = state.t19 ^ state.t149;
        state.t2 = state.t139 ^ state.t2;
        state.t2 = state.t105 & ~state.t2;
        state.t2 = state.t57 ^ state.t2;
        state.t2 = state.t10 & state.t2;
        state.t2 = state.t77 ^ state.t2;
        state.t2 = state.t34 | state.t2;
        state.t2 = state.t154 ^ state.t2;
        state.t134 = state.t2 ^ state.t134;
        state.t136 = state.t61 & ~state.t136;
        state.t81 = state.t61 & ~state.t81;
        state.t81 = state.t7 ^ state.t81;
        state.t81 = state.t31 | state.t81;
        state.t81 = state.t98 ^ state.t81;
        state.t81 = state.t23 & ~state.t81;
        state.t98 = state.t61 & ~state.t7;
        state.t2 = state.t98 & ~state.t15;
        state.t2 = state.t61 ^ state.t2;
        state.t13 = state.t2 ^ state.t13;
        state.t13 = state.t23 & ~state.t13;
        state.t98 = state.t15 | state.t98;
        state.t1 = state.t61 & state.t1;
        state.t1 = state.t39 ^ state.t1;
        state.t1 = state.t1 & state.t15;
        // t39 is reassigned only after the XOR into t147 above has read the earlier value.
        state.t39 = state.t61 & ~state.t155;
        state.t39 = state.t7 ^ state.t39;
        state.t39 = state.t15 | state.t39;
        state.t39 = state.t94 ^ state.t39;
        state.t39 = state.t31 | state.t39;
        state.t39 = state.t68 ^ state.t39;
        state.t81 = state.t39 ^ state.t81;
        state.t50 = state.t81 ^ state.t50;
        // t81 becomes the complement of the new t50. t50 itself gates the t4 selections below
        // through x | t50 and x & ~t50.
        state.t81 = ~state.t50;
        state.t155 = state.t155 ^ state.t61;
        state.t98 = state.t155 ^ state.t98;
        state.t110 = state.t61 & ~state.t110;
        state.t110 = state.t78 ^ state.t110;
        state.t22 = state.t110 ^ state.t22;
        // t22 is folded and selects among values prepared in the t132 table, with t30 gating. The
        // results go into t55 (then complemented), t29, t112 and t51 (then complemented).
        state.t187 = state.t22 & ~state.t187;
        state.t187 = state.t142 ^ state.t187;
        state.t90 = state.t22 & ~state.t90;
        state.t90 = state.t92 ^ state.t90;
        state.t90 = state.t30 & state.t90;
        state.t48 = state.t22 & state.t48;
        state.t48 = state.t126 ^ state.t48;
        state.t90 = state.t48 ^ state.t90;
        state.t55 = state.t90 ^ state.t55;
        state.t55 = ~state.t55;
        state.t125 = state.t22 & state.t125;
        state.t125 = state.t119 ^ state.t125;
        state.t85 = state.t22 & state.t85;
        state.t85 = state.t43 ^ state.t85;
        state.t85 = state.t30 & ~state.t85;
        state.t85 = state.t187 ^ state.t85;
        state.t29 = state.t85 ^ state.t29;
        state.t163 = state.t22 & ~state.t163;
        state.t163 = state.t180 ^ state.t163;
        state.t74 = state.t22 & ~state.t74;
        state.t74 = state.t60 ^ state.t74;
        state.t74 = state.t74 & state.t30;
        state.t74 = state.t163 ^ state.t74;
        state.t112 = state.t74 ^ state.t112;
        state.t138 = state.t22 & state.t138;
        state.t138 = state.t131 ^ state.t138;
        state.t138 = state.t30 & ~state.t138;
        state.t138 = state.t125 ^ state.t138;
        state.t51 = state.t138 ^ state.t51;
        state.t51 = ~state.t51;
        state.t102 = state.t61 & state.t102;
        state.t102 = state.t27 ^ state.t102;
        state.t4 = state.t102 ^ state.t4;
        // t4 is folded and selects among the words built from t26, with t50 gating. The results go
        // into t7 and t161 (both complemented) and into t47 and t21.
        state.t156 = state.t4 & ~state.t156;
        state.t156 = state.t72 ^ state.t156;
        state.t17 = state.t4 & state.t17;
        state.t17 = state.t42 ^ state.t17;
        state.t17 = state.t50 | state.t17;
        state.t114 = state.t4 & ~state.t114;
        state.t114 = state.t146 ^ state.t114;
        state.t114 = state.t114 & ~state.t50;
        state.t144 = state.t4 & ~state.t144;
        state.t144 = state.t177 ^ state.t144;
        state.t17 = state.t144 ^ state.t17;
        state.t7 = state.t17 ^ state.t7;
        state.t7 = ~state.t7;
        state.t99 = state.t4 & ~state.t99;
        state.t99 = state.t33 ^ state.t99;
        state.t141 = state.t4 & state.t141;
        state.t141 = state.t165 ^ state.t141;
        state.t141 = state.t50 | state.t141;
        state.t141 = state.t156 ^ state.t141;
        state.t161 = state.t141 ^ state.t161;
        state.t161 = ~state.t161;
        state.t181 = state.t4 & ~state.t181;
        state.t181 = state.t0 ^ state.t181;
        state.t114 = state.t181 ^ state.t114;
        state.t47 = state.t114 ^ state.t47;
        state.t183 = state.t4 & state.t183;
        state.t183 = state.t166 ^ state.t183;
        state.t183 = state.t50 | state.t183;
        state.t183 = state.t99 ^ state.t183;
        state.t21 = state.t183 ^ state.t21;
        state.t183 = state.t61 & ~state.t100;
        // The same identity as before, (a & ~b) ^ b = a | b, makes t183 equal t61 | t100. For
        // example, t61 = 0011 and t100 = 0101 give 0010 ^ 0101 = 0111.
        state.t183 = state.t100 ^ state.t183;
        state.t176 = state.t183 ^ state.t176;
        state.t176 = state.t176 & ~state.t31;
        state.t176 = state.t73 ^ state.t176;
        state.t176 = state.t23 & ~state.t176;
        state.t1 = state.t183 ^ state.t1;
        state.t1 = state.t31 | state.t1;
        state.t1 = state.t113 ^ state.t1;
        state.t176 = state.t1 ^ state.t176;
        // t54 is folded and combined with the t30/t44 masks and t179. t164 and t49 then gate the
        // results into t157, t9, t121 and t129.
        state.t54 = state.t176 ^ state.t54;
        state.t176 = state.t44 ^ state.t54;
        state.t1 = state.t54 | state.t18;
        state.t1 = state.t58 ^ state.t1;
        state.t1 = state.t179 | state.t1;
        state.t113 = state.t54 | state.t30;
        state.t113 = state.t58 ^ state.t113;
        state.t38 = state.t113 ^ state.t38;
        state.t113 = state.t76 & ~state.t54;
        state.t173 = state.t113 ^ state.t173;
        state.t173 = state.t164 | state.t173;
        state.t73 = state.t54 | state.t76;
        state.t73 = state.t30 ^ state.t73;
        state.t100 = state.t58 & ~state.t54;
        state.t18 = state.t54 | state.t18;
        state.t18 = state.t44 ^ state.t18;
        state.t99 = state.t179 | state.t18;
        state.t157 = state.t18 ^ state.t157;
        state.t157 = state.t164 | state.t157;
        state.t50 = state.t153 & ~state.t54;
        state.t50 = state.t50 & ~state.t179;
        state.t50 = state.t164 | state.t50;
        state.t166 = state.t54 | state.t30;
        state.t166 = state.t96 ^ state.t166;
        state.t96 = state.t76 & ~state.t54;
        state.t96 = state.t76 ^ state.t96;
        state.t96 = state.t179 | state.t96;
        state.t114 = state.t30 & ~state.t54;
        state.t96 = state.t114 ^ state.t96;
        state.t114 = state.t54 | state.t30;
        state.t114 = state.t30 ^ state.t114;
        state.t114 = state.t114 & ~state.t179;
        state.t114 = state.t100 ^ state.t114;
        state.t100 = state.t109 & ~state.t54;
        state.t100 = state.t109 ^ state.t100;
        state.t181 = state.t179 | state.t100;
        state.t181 = state.t176 ^ state.t181;
        state.t176 = state.t44 & ~state.t54;
        state.t176 = state.t30 ^ state.t176;
        state.t1 = state.t176 ^ state.t1;
        state.t50 = state.t1 ^ state.t50;
        state.t176 = state.t179 & state.t176;
        state.t176 = state.t113 ^ state.t176;
        state.t157 = state.t176 ^ state.t157;
        state.t157 = state.t157 & ~state.t49;
        // t44 is reused as scratch and then set to the complement of t54. By now every mask that
        // needed its earlier value has already been built.
        state.t44 = state.t54 | state.t44;
        state.t44 = state.t76 ^ state.t44;
        state.t99 = state.t44 ^ state.t99;
        state.t44 = state.t54 | state.t76;
        state.t44 = state.t44 & ~state.t179;
        state.t44 = state.t18 ^ state.t44;
        state.t44 = state.t164 | state.t44;
        state.t44 = state.t114 ^ state.t44;
        state.t157 = state.t44 ^ state.t157;
        // XORs in t61 as folded earlier, before the final block reassigns it. Then t157 is
        // complemented in every lane.
        state.t157 = state.t157 ^ state.t61;
        state.t157 = ~state.t157;
        state.t44 = ~state.t54;
        state.t114 = state.t76 & ~state.t54;
        state.t114 = state.t153 ^ state.t114;
        state.t153 = state.t179 | state.t114;
        state.t153 = state.t100 ^ state.t153;
        state.t153 = state.t153 & ~state.t164;
        state.t153 = state.t38 ^ state.t153;
        state.t114 = state.t114 & ~state.t179;
        state.t114 = state.t166 ^ state.t114;
        state.t114 = state.t114 & ~state.t164;
        state.t114 = state.t181 ^ state.t114;
        state.t181 = state.t109 & ~state.t54;
        state.t181 = state.t58 ^ state.t181;
        state.t162 = state.t181 ^ state.t162;
        state.t162 = state.t164 | state.t162;
        state.t162 = state.t96 ^ state.t162;
        state.t162 = state.t49 | state.t162;
        state.t162 = state.t153 ^ state.t162;
        // Second fold into t9 this round. The first value already fed the t26 and t30 chains
        // above.
        state.t9 = state.t162 ^ state.t9;
        state.t179 = state.t181 & ~state.t179;
        state.t179 = state.t73 ^ state.t179;
        state.t173 = state.t179 ^ state.t173;
        state.t173 = state.t173 & ~state.t49;
        state.t173 = state.t114 ^ state.t173;
        // Second fold into t121. This is the value the next call reads in its opening chain.
        state.t121 = state.t173 ^ state.t121;
        state.t76 = state.t54 | state.t76;
        state.t76 = state.t109 ^ state.t76;
        state.t123 = state.t76 ^ state.t123;
        state.t123 = state.t123 & ~state.t164;
        state.t123 = state.t99 ^ state.t123;
        state.t123 = state.t49 | state.t123;
        state.t123 = state.t50 ^ state.t123;
        state.t129 = state.t123 ^ state.t129;
        // Second fold into t129, followed by a complement. The selections that used t129 ran
        // earlier on its first folded value.
        state.t129 = ~state.t129;
        state.t183 = state.t15 | state.t183;
        state.t183 = state.t183 & ~state.t31;
        state.t183 = state.t98 ^ state.t183;
        state.t13 = state.t183 ^ state.t13;
        // t32 is folded and selects among the t159 table and the t2-block words. The results feed
        // t37, t89, t83, t137, t41, t67, t84 and t101.
        state.t32 = state.t13 ^ state.t32;
        state.t193 = state.t32 | state.t193;
        state.t193 = state.t149 ^ state.t193;
        state.t37 = state.t193 ^ state.t37;
        state.t137 = state.t32 & ~state.t137;
        state.t137 = state.t6 ^ state.t137;
        state.t137 = state.t164 & ~state.t137;
        state.t152 = state.t32 & state.t152;
        state.t152 = state.t79 ^ state.t152;
        state.t152 = state.t152 & ~state.t164;
        state.t159 = state.t32 & state.t159;
        state.t159 = state.t164 | state.t159;
        state.t103 = state.t103 | state.t32;
        state.t103 = state.t169 ^ state.t103;
        state.t89 = state.t103 ^ state.t89;
        state.t86 = state.t32 & ~state.t86;
        state.t86 = state.t3 ^ state.t86;
        state.t152 = state.t86 ^ state.t152;
        state.t83 = state.t152 ^ state.t83;
        state.t83 = ~state.t83;
        state.t137 = state.t86 ^ state.t137;
        // XORs in t31 before the final block reassigns it, then complements t137.
        state.t137 = state.t137 ^ state.t31;
        state.t137 = ~state.t137;
        state.t59 = state.t32 & state.t59;
        state.t59 = state.t185 ^ state.t59;
        state.t159 = state.t59 ^ state.t159;
        state.t41 = state.t159 ^ state.t41;
        state.t62 = state.t62 & ~state.t32;
        state.t62 = state.t189 ^ state.t62;
        state.t67 = state.t62 ^ state.t67;
        state.t16 = state.t32 & ~state.t16;
        state.t16 = state.t128 ^ state.t16;
        // t164 is replaced after its last use as a mask in this round. The new value is built from
        // t16 and the old t164, then folded into t84.
        state.t164 = state.t16 & ~state.t164;
        state.t151 = state.t32 & ~state.t151;
        state.t151 = state.t80 ^ state.t151;
        state.t164 = state.t151 ^ state.t164;
        state.t84 = state.t164 ^ state.t84;
        state.t101 = state.t101 & ~state.t32;
        state.t101 = state.t71 ^ state.t101;
        // XORs in t15 while it still holds its incoming value; the final block replaces t15 right
        // after it. Then t101 is complemented.
        state.t101 = state.t101 ^ state.t15;
        state.t101 = ~state.t101;
        state.t171 = state.t61 & state.t171;
        state.t171 = state.t186 ^ state.t171;
        state.t186 = state.t171 & ~state.t15;
        state.t186 = state.t136 ^ state.t186;
        state.t31 = state.t186 & ~state.t31;
        state.t171 = state.t15 | state.t171;
        state.t171 = state.t46 ^ state.t171;
        state.t31 = state.t171 ^ state.t31;
        state.t91 = state.t31 ^ state.t91;
        // t140 is folded, and the last block splits it against t122, t108, t93, t20, t12 and t4.
        // These selections produce t91, t95, t184 and the values folded into t11 and t97.
        state.t140 = state.t91 ^ state.t140;
        state.t91 = state.t108 & ~state.t140;
        state.t95 = state.t95 & ~state.t140;
        state.t95 = state.t20 ^ state.t95;
        state.t95 = state.t95 & state.t122;
        state.t31 = state.t93 & state.t140;
        state.t171 = state.t31 & ~state.t122;
        state.t171 = state.t108 & state.t171;
        state.t171 = state.t132 & ~state.t171;
        state.t46 = state.t28 & ~state.t140;
        state.t46 = state.t20 ^ state.t46;
        state.t15 = state.t122 | state.t140;
        state.t186 = state.t15 & ~state.t108;
        state.t15 = state.t15 | state.t108;
        state.t136 = state.t20 & ~state.t140;
        state.t136 = state.t69 ^ state.t136;
        state.t136 = state.t122 & ~state.t136;
        state.t61 = state.t12 & ~state.t140;
        state.t61 = state.t20 ^ state.t61;
        state.t61 = state.t122 | state.t61;
        state.t61 = state.t158 ^ state.t61;
        state.t61 = state.t4 & ~state.t61;
        state.t71 = state.t140 | state.t20;
        state.t71 = state.t158 ^ state.t71;
        state.t164 = state.t71 & ~state.t122;
        state.t164 = state.t46 ^ state.t164;
        state.t95 = state.t71 ^ state.t95;
        state.t61 = state.t95 ^ state.t61;
        state.t95 = state.t93 & ~state.t140;
        state.t71 = state.t95 & ~state.t122;
        state.t71 = state.t31 ^ state.t71;
        state.t91 = state.t71 ^ state.t91;
        state.t71 = state.t108 & state.t95;
        state.t46 = state.t95 & ~state.t122;
        state.t184 = state.t46 ^ state.t184;
        state.t184 = state.t132 & state.t184;
        state.t184 = state.t186 ^ state.t184;
        state.t184 = state.t184 & ~state.t64;
        state.t95 = state.t95 ^ state.t122;
        // t95 becomes the three-way parity t93 & ~t140 ^ t122 ^ t108. This is the value the next
        // call's opening chain reads.
        state.t95 = state.t95 ^ state.t108;
        state.t186 = state.t140 | state.t158;
        state.t186 = state.t20 ^ state.t186;
        state.t46 = state.t140 | state.t20;
        state.t46 = state.t36 ^ state.t46;
        state.t46 = state.t46 & ~state.t122;
        state.t151 = state.t140 | state.t12;
        state.t151 = state.t20 ^ state.t151;
        state.t151 = state.t122 & ~state.t151;
        state.t151 = state.t158 ^ state.t151;
        state.t151 = state.t4 & state.t151;
        state.t80 = state.t140 & ~state.t122;
        state.t80 = state.t31 ^ state.t80;
        state.t36 = state.t36 & ~state.t140;
        state.t36 = state.t122 | state.t36;
        state.t36 = state.t186 ^ state.t36;
        state.t151 = state.t36 ^ state.t151;
        state.t158 = state.t140 | state.t158;
        state.t158 = state.t12 ^ state.t158;
        state.t46 = state.t158 ^ state.t46;
        state.t46 = state.t4 & state.t46;
        state.t46 = state.t164 ^ state.t46;
        // The AND and the OR of t46 with t124 go into t11 and t97 respectively. With t46 = 0110
        // and t124 = 1100, the AND is 0100 and the OR is 1110, each then XORed with t61.
        state.t164 = state.t46 & state.t124;
        state.t164 = state.t61 ^ state.t164;
        state.t11 = state.t164 ^ state.t11;
        state.t46 = state.t124 | state.t46;
        state.t46 = state.t61 ^ state.t46;
        state.t97 = state.t46 ^ state.t97;
        state.t136 = state.t158 ^ state.t136;
        state.t136 = state.t4 & ~state.t136;
        state.t158 = state.t122 | state.t140;
        // Last write of the round: t46 leaves the call as the complement of t140. The next call's
        // opening fold into t46 starts from this value.
        state.t46 = ~state.t140;
    }
}
