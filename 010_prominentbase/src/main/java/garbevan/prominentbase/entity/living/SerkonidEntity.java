/*
 * Entity class whose shown code only hands its entity type and world to the class_1308
 * constructor.
 */
package garbevan.prominentbase.entity.living;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;

/**
 * The cinder trader.
 */
public class SerkonidEntity extends class_1308 {
    public SerkonidEntity(class_1299<? extends SerkonidEntity> type, class_1937 world) {
        super(type, world);
    }
}
