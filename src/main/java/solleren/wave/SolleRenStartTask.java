package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.util.Arrays;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "wave 1 to 6 Task", priority = 10)
public class SolleRenStartTask extends Task {
    private final AttackState state;
    private final SquireSolleRenConfig config;
    private final CaveHelper helper;

    @Inject
    public SolleRenStartTask(AttackState state, SquireSolleRenConfig config, CaveHelper helper) {
        this.state = state;
        this.config = config;
        this.helper = helper;
    }

    @Override
    public boolean run() {
        int wave = AttackState.getWaveNumber();
        if (wave < 1 || wave > 6) {
            return false;
        }

        SquireSolleRenPlugin.fightActive = true;
        if (Combat.getAttackStyle() != Combat.AttackStyle.SECOND) {
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);
        }
        CaveHelper.update();

        Player player = Players.getLocal();
        NPC tzKih = NPCs.getNearest(npc -> !npc.isDead()
                && Arrays.stream(IntTables.tzKihIds).anyMatch(id -> id == npc.getId())
                && npc.getWorldLocation().distanceTo(player.getWorldLocation()) <= 6);
        NPC smallTzKek = CaveHelper.getNpc(AttackerType.SMALL_BLOB);
        NPC tzKek = CaveHelper.getNpc(AttackerType.BLOB);

        if (tzKih != null && !isFighting(player, tzKih)) {
            SquireSolleRenPlugin.message = "Attacking Tz-Kih";
            tzKih.interact("Attack");
            return false;
        }

        if (tzKih == null && smallTzKek != null && !isFighting(player, smallTzKek)) {
            SquireSolleRenPlugin.message = "Attacking small Tz-Kek";
            smallTzKek.interact("Attack");
            return false;
        }

        if (tzKih == null && tzKek != null && player.getInteracting() == null) {
            SquireSolleRenPlugin.message = "Attacking Tz-Kek";
            tzKek.interact("Attack");
            return false;
        }

        return false;
    }

    // True when the player already fights an NPC of that name.
    private static boolean isFighting(Player player, NPC npc) {
        Actor target = player.getInteracting();
        return target != null && target.getName().equals(npc.getName());
    }
}
