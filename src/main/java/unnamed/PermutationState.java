/*
 * A plain mutable holder of long words with no methods. Every field starts at zero, as Java does
 * for long fields, and keeps its value between calls. Any code that reads and writes these fields
 * in place therefore carries its results from one call to the next through the same instance.
 */
package unnamed;

/**
 * The words that the permutations read and write in place.
 */
final class PermutationState {
    /**
     * The fields are package-private, so only classes in the unnamed package can read or write
     * them.
     */
    long A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB, aC;
    long aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa;
    long ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay;
    long az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV;
    long bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt;
    long bu, bv, bw, bx, by, bz, c, ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck, cl, cm, cn, co, cp, cq;
    long cr, cs, ct, cu, cv, cw, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, slice0, slice1;
    /**
     * The slice fields are listed in text order, so slice10 comes before slice2; declaration order
     * has no effect on behaviour.
     */
    long slice10, slice100, slice101, slice102, slice103, slice104, slice105, slice106, slice107;
    long slice108, slice11, slice110, slice111, slice112, slice113, slice114, slice115, slice116;
    long slice117, slice118, slice119, slice120, slice121, slice122, slice123, slice124, slice125;
    long slice126, slice127, slice128, slice129, slice13, slice130, slice131, slice132, slice133;
    long slice134, slice135, slice136, slice137, slice138, slice139, slice14, slice140, slice141;
    long slice142, slice143, slice144, slice145, slice146, slice147, slice149, slice15, slice150;
    long slice151, slice152, slice153, slice154, slice155, slice157, slice158, slice159, slice16;
    long slice160, slice161, slice162, slice163, slice164, slice17, slice18, slice19, slice2, slice20;
    long slice21, slice22, slice23, slice24, slice25, slice26, slice27, slice28, slice29, slice3;
    long slice31, slice32, slice33, slice34, slice35, slice36, slice37, slice38, slice39, slice4;
    long slice40, slice41, slice42, slice44, slice45, slice47, slice48, slice49, slice5, slice50;
    long slice52, slice53, slice54, slice56, slice57, slice58, slice59, slice6, slice60, slice61;
    long slice62, slice63, slice64, slice65, slice66, slice67, slice68, slice69, slice7, slice70;
    long slice71, slice72, slice73, slice74, slice75, slice76, slice77, slice78, slice79, slice8;
    long slice80, slice81, slice82, slice84, slice85, slice86, slice87, slice88, slice89, slice9;
    long slice91, slice92, slice93, slice94, slice95, slice96, slice97, slice98, slice99, t, u, v, w, x;
    /**
     * Nothing resets these fields: a reused instance keeps whatever earlier writes left, and only
     * a new instance starts again from all zeros.
     */
    long y, z;
}
