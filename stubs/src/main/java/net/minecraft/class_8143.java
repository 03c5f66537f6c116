/* Stand-in for Minecraft's EntityDamageS2CPacket: tells the clients an entity was damaged, by what and whom (entity ids). */
package net.minecraft;

public record class_8143(int comp_1267, class_6880<class_8110> sourceType, int sourceCauseId, int sourceDirectId)
        implements class_2596<class_634> {

    public class_8143(class_1297 entity, class_1282 source) {
        this(entity.method_5628(), source.method_48792(),
                source.method_5529() == null ? 0 : source.method_5529().method_5628(),
                source.method_5526() == null ? 0 : source.method_5526().method_5628());
    }

    /** createDamageSource: the source with the client world's entities of those ids */
    public class_1282 method_49071(class_1937 world) {
        return new class_1282(sourceType, world.method_8469(sourceDirectId), world.method_8469(sourceCauseId));
    }

    /** apply */
    @Override
    public void method_11054(class_634 listener) {
        listener.method_49034(this);
    }
}
