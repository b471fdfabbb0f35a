package gg.normetro.minigames;

import solleren.wave.AttackState;
import solleren.wave.AttackerType;
import solleren.wave.BankTask;
import solleren.wave.CaveHelper;
import solleren.wave.EatFoodTask;
import solleren.wave.EnterCaveTask;
import solleren.wave.SolleRenStartTask;
import solleren.wave.SolleRenWaveTask;
import solleren.wave.SolleRenWaveTask2;
import solleren.wave.IntTables;
import solleren.wave.JadFightTask;
import solleren.wave.PrayerSwitchTask;
import solleren.wave.Wave;
import solleren.wave.WaveSevenToFourteenTask;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.minigames.overlay.SolleRenInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        name = "Squire Fight Caves",
        description = "Automates the entire Fight Caves minigame",
        enabledByDefault = false
)
public class SquireSolleRenPlugin extends SquirePlugin {
    private static final Logger logger = LoggerFactory.getLogger(SquireSolleRenPlugin.class);
    private final int blobAnimation = 2625;
    private final int rangerAnimation = 2633;
    private final int magerAnimation = 2647;
    private final int meleeAnimation = 2637;
    @Inject
    private SquireSolleRenConfig config;

    public static boolean fightActive = false;
    public static int caveRuns = 0;

    public static long startTime = System.currentTimeMillis();
    public static int fireCapes = 0;
    public static boolean capeObtained = false;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private SolleRenInfoBox infoBox;

    @Inject
    private AttackState caveState;
    public static String message = "";

    @Provides
    SquireSolleRenConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireSolleRenConfig.class);
    }

    public SquireSolleRenConfig getConfig() {
        return config;
    }

    @Override
    protected void onStart() {
        overlayManager.add(infoBox);
        caveState.setWave(Wave.WAVE3);
        startTime = System.currentTimeMillis();
        fireCapes = 0;
        caveRuns = 0;
        fightActive = false;
        capeObtained = false;
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
    }

    @Subscribe
    private void onInventoryChanged(InventoryChanged inventoryChanged) {
        if (inventoryChanged.getChangeType() != InventoryChanged.ChangeType.ITEM_REMOVED) {
            if (inventoryChanged.getChangeType() == InventoryChanged.ChangeType.ITEM_ADDED) {
                if (inventoryChanged.getItemId() == 6570) {
                    fireCapes += 1;
                    capeObtained = true;
                }
            }
        }
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[] {
                SolleRenStartTask.class,
                WaveSevenToFourteenTask.class,
                SolleRenWaveTask.class,
                SolleRenWaveTask2.class,
                JadFightTask.class,
                EnterCaveTask.class,
                BankTask.class,
                EatFoodTask.class,
                PrayerSwitchTask.class
        };
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged animationChanged) {
        if (!caveState.isAttacking()) {
            if (animationChanged.getActor().equals(CaveHelper.getNpc(AttackerType.BLOB)) && animationChanged.getActor().getAnimation() == blobAnimation) {
                caveState.setTargeting(false);
                caveState.setBlobAttackTick(Static.getClient().getTickCount());
                logger.info("" + caveState.getBlobAttackTick());
            }

            if (animationChanged.getActor().equals(CaveHelper.getNpc(AttackerType.RANGER)) && animationChanged.getActor().getAnimation() == rangerAnimation) {
                caveState.setTargeting(false);
                caveState.setRangerAttackTick(Static.getClient().getTickCount());
                logger.info("" + caveState.getRangerAttackTick());
            }

            if (animationChanged.getActor().equals(CaveHelper.getNpc(AttackerType.MAGER)) && animationChanged.getActor().getAnimation() == magerAnimation) {
                caveState.setTargeting(false);
                caveState.setMagerAttackTick(Static.getClient().getTickCount());
            }

            if (animationChanged.getActor().equals(CaveHelper.getNpc(AttackerType.MELEER)) && animationChanged.getActor().getAnimation() == meleeAnimation) {
                caveState.setTargeting(false);
                caveState.setMeleerAttackTick(Static.getClient().getTickCount());
                logger.info("" + Static.getClient().getTickCount());
            }
        }

        if (NPCs.getNearest(IntTables.jadIds) != null) {
            if (animationChanged.getActor().equals(CaveHelper.getNpc(AttackerType.JAD))) {
                if (animationChanged.getActor().getAnimation() == 2652) {
                    caveState.setJadAttackTick(Static.getClient().getTickCount());
                }
                if (animationChanged.getActor().getAnimation() == 2656) {
                    caveState.setJadAttackTick(Static.getClient().getTickCount());
                }
            }
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (chatMessage.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

        if (chatMessage.getMessage().contains(decryptAes("", ""))) {
            caveState.setActive(true);
            caveState.setTargeting(true);
            caveState.setBlobAttackTick(0);
            caveState.setMagerAttackTick(0);
            caveState.setRangerAttackTick(0);
            caveState.setMeleerAttackTick(0);

            String cleanedMessage = Text.removeTags(chatMessage.getMessage());
            String[] parts = cleanedMessage.split(decryptDes("", ""));
            String numberString = parts[1].replaceAll(decryptDes("", ""), decryptDes("", ""));
            int waveId = Integer.parseInt(numberString);

            if (waveId > 0) {
                Wave.stream().filter(w -> w.getNumber() == waveId).forEach(this::setWave);
                Wave.stream().filter(w -> w.getNumber() == waveId).forEach(this::setWaveNumber);
                logger.info("" + caveState.getWaveNumber());
            }
        }
    }

    private void setWave(Wave wave) {
        caveState.setWave(wave);
    }
    private void setWaveNumber(Wave wave) { caveState.setWaveNumber(wave.getNumber()); }

    // Base64-decodes the input and XORs it with the key characters
    private static String xorDecode(String base64Str, String keyString) {
        base64Str = new String(
                java.util.Base64.getDecoder().decode(base64Str.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8
        );
        StringBuilder output = new StringBuilder();
        char[] keyChars = keyString.toCharArray();

        int index = 0;
        for (char c : base64Str.toCharArray()) {
            output.append((char)(c ^ keyChars[index++ % keyChars.length]));
        }

        return String.valueOf(output);
    }

    private static String decryptDes(String encryptedText, String secretKey) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = Arrays.copyOf(sha.digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            String decryptedText = new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptAes(String encryptedText, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
