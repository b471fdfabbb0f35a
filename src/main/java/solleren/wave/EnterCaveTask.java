package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name="Enter cave Task", priority=10)
public class EnterCaveTask extends Task
{
    WorldPoint entrancePoint;
    private final AttackState attackState;
    private final SquireSolleRenConfig config;
    private static String[] lookupStrings;
    private final CaveHelper caveHelper;
    public static long startTime;
    private static int[] constants;
    WorldArea area;
    public static int timerStarts;
    
    public boolean run() {
        if (!isNonZero(this.area.contains(Players.getLocal().getWorldLocation()) ? 1 : 0) || !isZero(this.getBankLoadout().needsToBank() ? 1 : 0) || (isNonZero(SquireSolleRenPlugin.capeObtained ? 1 : 0) && isNonZero(this.config.stopAfterCape() ? 1 : 0))) {
            return EnterCaveTask.constants[4] != 0;
        }
        // More than two minutes since startup while still waiting to enter
        if (isPositive(compareLong(System.currentTimeMillis(), EnterCaveTask.startTime + 120000L))) {
            if (isNonZero(SquireSolleRenPlugin.fightActive ? 1 : 0)) {
                SquireSolleRenPlugin.message = EnterCaveTask.lookupStrings[EnterCaveTask.constants[4]];
                return EnterCaveTask.constants[4] != 0;
            }
        }
        final TileObject nearest = TileObjects.getNearest(gameObject -> {
            if (!isNonZero(gameObject.getName().contains(EnterCaveTask.lookupStrings[EnterCaveTask.constants[9]]) ? 1 : 0) || !gameObject.hasAction(new String[] { EnterCaveTask.lookupStrings[EnterCaveTask.constants[10]] }) || !isLessOrEqual(gameObject.getWorldLocation().distanceTo(this.entrancePoint), EnterCaveTask.constants[11])) {
                return EnterCaveTask.constants[4] != 0;
            }
            else {
                return EnterCaveTask.constants[7] != 0;
            }
        });
        if (isNotNull(nearest)) {
            SquireSolleRenPlugin.message = EnterCaveTask.lookupStrings[EnterCaveTask.constants[7]];
            nearest.interact(EnterCaveTask.lookupStrings[EnterCaveTask.constants[8]]);
            CaveHelper.startTile = null;
            SquireSolleRenPlugin.fightActive = (EnterCaveTask.constants[4] != 0);
            EnterCaveTask.timerStarts = EnterCaveTask.constants[4];
            return EnterCaveTask.constants[4] != 0;
        }
        return EnterCaveTask.constants[4] != 0;
    }
    
    protected BankLoadout getBankLoadout() {
        return this.config.bankLoadout().selected(BankLoadout.class);
    }
    
    private static void initStrings() {
        EnterCaveTask.lookupStrings = new String[EnterCaveTask.constants[12]];
        EnterCaveTask.lookupStrings[EnterCaveTask.constants[4]] = decryptDes("", "");
        EnterCaveTask.lookupStrings[EnterCaveTask.constants[7]] = decryptDes("", "");
        EnterCaveTask.lookupStrings[EnterCaveTask.constants[8]] = decryptDigestKey("", "");
        EnterCaveTask.lookupStrings[EnterCaveTask.constants[9]] = decodeXor("", "");
        EnterCaveTask.lookupStrings[EnterCaveTask.constants[10]] = decodeXor("", "");
    }
    
    @Inject
    public EnterCaveTask(final AttackState attackState, final SquireSolleRenConfig config, final CaveHelper caveHelper) {
        this.area = new WorldArea(EnterCaveTask.constants[0], EnterCaveTask.constants[1], EnterCaveTask.constants[2], EnterCaveTask.constants[3], EnterCaveTask.constants[4]);
        this.entrancePoint = new WorldPoint(EnterCaveTask.constants[5], EnterCaveTask.constants[6], EnterCaveTask.constants[4]);
        this.attackState = attackState;
        this.config = config;
        this.caveHelper = caveHelper;
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), EnterCaveTask.constants[13]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(EnterCaveTask.constants[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    static {
        initConstants();
        initStrings();
        EnterCaveTask.startTime = System.currentTimeMillis();
    }
    
    private static int compareLong(final long n, final long n2) {
        return (n < n2) ? -" ".length() : ((n == n2) ? "".length() : " ".length());
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static String decryptDigestKey(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(EnterCaveTask.constants[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    private static void initConstants() {
        (EnterCaveTask.constants = new int[14])[0] = 2374;
        EnterCaveTask.constants[1] = 5124;
        EnterCaveTask.constants[2] = 160;
        EnterCaveTask.constants[3] = 75;
        EnterCaveTask.constants[4] = 0;
        EnterCaveTask.constants[5] = 2439;
        EnterCaveTask.constants[6] = 5169;
        EnterCaveTask.constants[7] = 1;
        EnterCaveTask.constants[8] = 2;
        EnterCaveTask.constants[9] = 3;
        EnterCaveTask.constants[10] = 4;
        EnterCaveTask.constants[11] = 10;
        EnterCaveTask.constants[12] = 5;
        EnterCaveTask.constants[13] = 8;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encode, final String s) {
        encode = new String(Base64.getDecoder().decode(encode.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int i = EnterCaveTask.constants[4];
        final char[] charArray2 = encode.toCharArray();
        int j = charArray2.length;
        int k = EnterCaveTask.constants[4];
        while (isLess(k, j)) {
            sb.append((char)(charArray2[k] ^ charArray[i % charArray.length]));
            "".length();
            i += " ".length();
            ++k;
            "".length();
            if (1 < -1) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
