/*
 * Builds eight public static int arrays once, at class load, from a private constants table. The
 * static block must call initConstants first, then sizes each array and fills each slot from that
 * table. Every size, slot index and stored value comes from the table, so some entries serve as
 * both a size and an index. Only the array references are final; the elements can still be written
 * by other code.
 */
package solleren.wave;

public class IntTables
{
	public static final int[] tzKihIds;
	public static final int[] tzKekIds;
	public static final int[] smallTzKekIds;
	public static final int[] tokXilIds;
	public static final int[] mejKotIds;
	public static final int[] ketZekIds;
	public static final int[] jadIds;
	public static final int[] eighthTable;
	/**
	 * Holds array sizes, slot indices and stored values; entries 0, 3, 5 and 7 serve both as sizes
	 * and as indices.
	 */
	private static int[] constants;

	static {
		initConstants();
		// tzKihIds and tzKekIds share size constants[0] and are written at indices constants[1],
		// [3], [5] and [7].
		tzKihIds = new int[IntTables.constants[0]];
		IntTables.tzKihIds[IntTables.constants[1]] = IntTables.constants[2];
		IntTables.tzKihIds[IntTables.constants[3]] = IntTables.constants[4];
		IntTables.tzKihIds[IntTables.constants[5]] = IntTables.constants[6];
		IntTables.tzKihIds[IntTables.constants[7]] = IntTables.constants[8];
		tzKekIds = new int[IntTables.constants[0]];
		IntTables.tzKekIds[IntTables.constants[1]] = IntTables.constants[9];
		IntTables.tzKekIds[IntTables.constants[3]] = IntTables.constants[10];
		IntTables.tzKekIds[IntTables.constants[5]] = IntTables.constants[11];
		IntTables.tzKekIds[IntTables.constants[7]] = IntTables.constants[12];
		// smallTzKekIds and jadIds are sized by constants[3], one slot, written at index
		// constants[1].
		smallTzKekIds = new int[IntTables.constants[3]];
		IntTables.smallTzKekIds[IntTables.constants[1]] = IntTables.constants[13];
		// Sized by constants[14], while its last write uses constants[0] as an index, so
		// constants[14] must stay larger than constants[0] or class loading fails with an
		// ArrayIndexOutOfBoundsException wrapped in ExceptionInInitializerError.
		tokXilIds = new int[IntTables.constants[14]];
		IntTables.tokXilIds[IntTables.constants[1]] = IntTables.constants[15];
		IntTables.tokXilIds[IntTables.constants[3]] = IntTables.constants[16];
		IntTables.tokXilIds[IntTables.constants[5]] = IntTables.constants[17];
		IntTables.tokXilIds[IntTables.constants[7]] = IntTables.constants[18];
		IntTables.tokXilIds[IntTables.constants[0]] = IntTables.constants[19];
		// mejKotIds and ketZekIds are sized by constants[5], two slots, written at constants[1]
		// and constants[3].
		mejKotIds = new int[IntTables.constants[5]];
		IntTables.mejKotIds[IntTables.constants[1]] = IntTables.constants[20];
		IntTables.mejKotIds[IntTables.constants[3]] = IntTables.constants[21];
		ketZekIds = new int[IntTables.constants[5]];
		IntTables.ketZekIds[IntTables.constants[1]] = IntTables.constants[22];
		IntTables.ketZekIds[IntTables.constants[3]] = IntTables.constants[23];
		jadIds = new int[IntTables.constants[3]];
		IntTables.jadIds[IntTables.constants[1]] = IntTables.constants[24];
		// Sized by constants[7], three slots, of which indices constants[1], [3] and [5] are
		// written.
		eighthTable = new int[IntTables.constants[7]];
		IntTables.eighthTable[IntTables.constants[1]] = IntTables.constants[25];
		IntTables.eighthTable[IntTables.constants[3]] = IntTables.constants[26];
		IntTables.eighthTable[IntTables.constants[5]] = IntTables.constants[27];
	}

	// Computes the sizes, indices and values used to build the tables above.
	private static void initConstants() {
		// Must be exactly as long as the highest index read in the static block plus one; adding
		// an entry means enlarging this allocation.
		IntTables.constants = new int[28];
		// Entry 0 is both the size of tzKihIds and tzKekIds and the fifth index into tokXilIds, so
		// changing it affects all three together.
		IntTables.constants[0] = (0x5D ^ 0x59);
		IntTables.constants[1] = (0x2B ^ 0xC) & ~(0xBF ^ 0x98);
		IntTables.constants[2] = ~0x5010 & 0x589D;
		// Entries 3, 5 and 7 are string lengths 1, 2 and 3; they are slot indices in several
		// tables and the sizes of smallTzKekIds, jadIds, mejKotIds, ketZekIds and eighthTable.
		IntTables.constants[3] = " ".length();
		IntTables.constants[4] = ~0x6370 & 0x6BFE;
		IntTables.constants[5] = "  ".length();
		IntTables.constants[6] = -(~0xA6C & 0x5AFE) & (~0x342 & 0x5FFF);
		IntTables.constants[7] = "   ".length();
		IntTables.constants[8] = -(~0x820 & 0xB31) & (~0x7082 & 0x7FBF);
		IntTables.constants[9] = ~0x4220 & 0x4AAF;
		IntTables.constants[10] = ~0x544E & 0x5CDE;
		IntTables.constants[11] = -(~0x1645 & 0x57C7) & (~0x3210 & 0x7FBF);
		IntTables.constants[12] = -(~0x2D82 & 0x3F83) & (~0x10 & 0x1E3F);
		IntTables.constants[13] = ~0x60CF & 0x6CFF;
		// Entry 14 sizes tokXilIds and must exceed entry 0.
		IntTables.constants[14] = (0x44 ^ 0x32) ^ (0x43 ^ 0x30);
		IntTables.constants[15] = (0xC7 ^ 0xAB) + (0xFF ^ 0xA2) - (0x7F ^ 0x11) + (0x78 ^ 0x4A);
		IntTables.constants[16] = -(~0x58B0 & 0x7EF9) & (~0x4002 & 0x6EDB);
		IntTables.constants[17] = -(~0x1A & 0x463F) & (~0x1008 & 0x5EBE);
		IntTables.constants[18] = ~0x51CA & 0x5DFB;
		IntTables.constants[19] = ~0x3CC & 0xFFE;
		IntTables.constants[20] = ~0x3140 & 0x3D73;
		IntTables.constants[21] = -(~0x2208 & 0x33CB) & (~0x2200 & 0x3FF6);
		IntTables.constants[22] = ~0x414A & 0x4D7F;
		IntTables.constants[23] = -(~0x816 & 0x7BDF) & (~0x0 & 0x7FFE);
		IntTables.constants[24] = ~0x63C0 & 0x6FF7;
		IntTables.constants[25] = ~0x6105 & 0x6D3D;
		IntTables.constants[26] = -(~0x4008 & 0x61EB) & (~0x0 & 0x3FF7);
		IntTables.constants[27] = ~0x4024 & 0x5E3D;
	}
}
