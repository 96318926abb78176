/*
 * Applies one typed operation to a target property and provides factories for the value holders
 * that operations read. operationType, fixed at construction, selects which branch of apply runs.
 * That branch casts the target, the operation enum and the operand's value to the matching types,
 * so a mismatch throws ClassCastException. The five static create methods map an operand type
 * ordinal to a plain, referencing, random or conditional holder for one property type, and
 * ConditionalValueHolder.load uses them to rebuild its inner value.
 */
package animation2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import animdata.Bone;
import animdata.ProfileState;
import app.assets.AuidSetting;
import app.core.Vec3;
import app.util.AppHelper;
import fi.braretec.framework.animation.gen.Operations;
import fi.braretec.framework.animation.gen.Operations.AnimationOperation;
import fi.braretec.framework.animation.gen.Operations.AudioOperation;
import fi.braretec.framework.animation.gen.Operations.BoolOperation;
import fi.braretec.framework.animation.gen.Operations.ColorOperation;
import fi.braretec.framework.animation.gen.Operations.NumberOperation;
import fi.braretec.framework.animation.gen.Operations.OperandType;
import animation2.Properties.PropertyType;

public final class OperationApplier extends PropertyBase {
    /**
     * 0 selects animation, 1 audio, 2 boolean and 3 colour; any other value falls to the number
     * branch.
     */
    public final int operationType;

    /**
     * Only channels a, b and c pass through Easing.step, and d is left as it is. The step is a tenth of
     * the amount, so amount 2 gives step 0.2.
     */
    private void scaleColor(Color color, float amount) {
        // Each channel's current value is passed as both the second and the fourth argument; apply
        // negates the amount for colour operation ordinal 1, so the step turns negative.
        float step = amount * 0.1F;
        float first = color.r;
        float second = color.g;
        float third = color.b;
        color.r = android.support.v4.app.Easing.step(1.0001F, first, step, first);
        color.g = android.support.v4.app.Easing.step(1.0001F, second, step, second);
        color.b = android.support.v4.app.Easing.step(1.0001F, third, step, third);
    }

    /**
     * Ordinal 0 gives a GenericProperty, 1 a PropertyReferenceHolder for the animation type and 3
     * a ConditionalValueHolder; ordinal 2 and any other ordinal give null, so callers must allow
     * for a missing holder.
     */
    public static ValueProperty createAnimationValue(Operations.OperandType operandType) {
        switch(operandType.ordinal()) {
            case 0: {
                return new GenericProperty(0);
            }
            case 1: {
                return new PropertyReferenceHolder(Properties.PropertyType.Animation);
            }
            case 2: {
                return null;
            }
            case 3: {
                return new ConditionalValueHolder(Properties.PropertyType.Animation);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Same mapping as createAnimationValue, for the audio type, again with no holder for ordinal
     * 2.
     */
    public static ValueProperty createAudioValue(Operations.OperandType operandType) {
        switch(operandType.ordinal()) {
            case 0: {
                return new GenericProperty(1);
            }
            case 1: {
                return new PropertyReferenceHolder(Properties.PropertyType.Audio);
            }
            case 2: {
                return null;
            }
            case 3: {
                return new ConditionalValueHolder(Properties.PropertyType.Audio);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Ordinal 2 yields a RandomBooleanValue, unlike the animation and audio factories; the other
     * ordinals follow the same pattern.
     */
    public static ValueProperty createBoolValue(Operations.OperandType operandType) {
        switch(operandType.ordinal()) {
            case 0: {
                return new GenericProperty(2);
            }
            case 1: {
                return new PropertyReferenceHolder(Properties.PropertyType.Boolean);
            }
            case 2: {
                return new RandomBooleanValue();
            }
            case 3: {
                return new ConditionalValueHolder(Properties.PropertyType.Boolean);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Ordinal 2 yields a RandomColorValue that jitters a base packed colour.
     */
    public static ValueProperty createColorValue(Operations.OperandType operandType) {
        switch(operandType.ordinal()) {
            case 0: {
                return new GenericProperty(3);
            }
            case 1: {
                return new PropertyReferenceHolder(Properties.PropertyType.Color);
            }
            case 2: {
                return new RandomColorValue();
            }
            case 3: {
                return new ConditionalValueHolder(Properties.PropertyType.Color);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Ordinal 2 yields a RandomFloatProperty.
     */
    public static ValueProperty createNumberValue(Operations.OperandType operandType) {
        switch(operandType.ordinal()) {
            case 0: {
                return new GenericProperty(4);
            }
            case 1: {
                return new PropertyReferenceHolder(Properties.PropertyType.Number);
            }
            case 2: {
                return new RandomFloatProperty();
            }
            case 3: {
                return new ConditionalValueHolder(Properties.PropertyType.Number);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * The operand's value is unboxed directly in the boolean, colour and number branches, so a
     * null operand value throws NullPointerException there.
     */
    @Override
    protected final void apply(Property2 target, Object operation, OperationWrapper operand) {
        switch(this.operationType) {
            case 0: {
                Operations.AnimationOperation animationOperation = (Operations.AnimationOperation)operation;
                // The target is cast to AnimationProperty but held as AnimatedProperty so that the
                // shared value field can be assigned.
                AnimatedProperty animationProperty = (AnimationProperty)target;
                ProfileState animation = (ProfileState)operand.getValue();
                // Only operation ordinal 0 assigns, and only when the profile has a non-null
                // appId; every other case leaves the target untouched.
                if (animation.appId != null && animationOperation.ordinal() == 0) {
                    animationProperty.value = animation;
                }
                return;
            }
            case 1: {
                Operations.AudioOperation audioOperation = (Operations.AudioOperation)operation;
                AnimatedProperty audioProperty = (AudioIdProperty)target;
                AuidSetting audio = (AuidSetting)operand.getValue();
                // Same rule as the animation branch, keyed on a non-null auid.
                if (audio.auid != null && audioOperation.ordinal() == 0) {
                    audioProperty.value = audio;
                }
                return;
            }
            case 2: {
                Operations.BoolOperation boolOperation = (Operations.BoolOperation)operation;
                AnimatedProperty booleanProperty = (BooleanProperty)target;
                boolean operandValue = (Boolean)operand.getValue();
                // Example with current value true and operand false: ordinal 0 sets false, 1 sets
                // true, 2 (or) keeps true, and 3 (and) gives false.
                switch(boolOperation.ordinal()) {
                    case 0:
                        booleanProperty.value = operandValue;
                        return;
                    case 1:
                        booleanProperty.value = !operandValue;
                        return;
                    case 2:
                        booleanProperty.value = (Boolean)booleanProperty.value || operandValue;
                        return;
                    case 3:
                        booleanProperty.value = (Boolean)booleanProperty.value && operandValue;
                        return;
                    default:
                        return;
                }
            }
            case 3: {
                Operations.ColorOperation colorOperation = (Operations.ColorOperation)operation;
                float operandValue = (Float)operand.getValue();
                AnimatedProperty colorProperty = (ColorProperty)target;
                // The colour is stored as a packed float; it is unpacked here, changed in place,
                // then repacked below.
                Color color = Bone.toColor((Float)colorProperty.value);
                switch(colorOperation.ordinal()) {
                    case 0: {
                        this.scaleColor(color, operandValue);
                        break;
                    }
                    case 1: {
                        this.scaleColor(color, -operandValue);
                        break;
                    }
                    case 2: {
                        // Ordinals 2 and 3 read the operand itself as a packed colour and combine
                        // the two channel by channel, alpha included.
                        Color factor = Bone.toColor(operandValue);
                        color.r *= factor.r;
                        color.g *= factor.g;
                        color.b *= factor.b;
                        color.a *= factor.a;
                        break;
                    }
                    case 3: {
                        Color addend = Bone.toColor(operandValue);
                        color.r += addend.r;
                        color.g += addend.g;
                        color.b += addend.b;
                        color.a += addend.a;
                        break;
                    }
                    case 4: {
                        // Ordinals 4, 5 and 6 convert to HSV through AppHelper and add the operand
                        // to z, x and y respectively before converting back.
                        Vec3 hsv = AppHelper.colorToHsv(color);
                        hsv.z += operandValue;
                        AppHelper.hsvToColor(hsv, color);
                        break;
                    }
                    case 5: {
                        Vec3 hsv = AppHelper.colorToHsv(color);
                        hsv.x += operandValue;
                        AppHelper.hsvToColor(hsv, color);
                        break;
                    }
                    case 6: {
                        Vec3 hsv = AppHelper.colorToHsv(color);
                        hsv.y += operandValue;
                        AppHelper.hsvToColor(hsv, color);
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // Clamping keeps every channel within 0 to 1 before packing; for example, red 0.8
                // plus an addend red of 0.5 becomes 1.0, not 1.3.
                color.clamp();
                colorProperty.value = color.toFloatBits();
                return;
            }
            default: {
                Operations.NumberOperation numberOperation = (Operations.NumberOperation)operation;
                float operandValue = (Float)operand.getValue();
                // Reached for any operationType other than 0 to 3, so the target must then be a
                // NumberValue.
                AnimatedProperty numberProperty = (NumberValue)target;
                // Example with value 7 and operand 2: ordinal 0 gives 9, 1 gives 2, 2 gives 5, 3
                // gives 3.5, 4 gives 14 and 5 gives 1.
                switch(numberOperation.ordinal()) {
                    case 0: {
                        numberProperty.value = (Float)numberProperty.value + operandValue;
                        return;
                    }
                    case 1: {
                        numberProperty.value = operandValue;
                        return;
                    }
                    case 2: {
                        numberProperty.value = (Float)numberProperty.value - operandValue;
                        return;
                    }
                    case 3: {
                        // Float division and remainder by a zero operand yield Infinity or NaN
                        // rather than throwing.
                        numberProperty.value = (Float)numberProperty.value / operandValue;
                        return;
                    }
                    case 4: {
                        numberProperty.value = (Float)numberProperty.value * operandValue;
                        return;
                    }
                    case 5: {
                        numberProperty.value = (Float)numberProperty.value % operandValue;
                        return;
                    }
                    case 6: {
                        // Ignores the operand and rounds the current value to a whole number, for
                        // example 7.4 to 7.
                        numberProperty.value = (float)MathUtils.round((Float)numberProperty.value);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
    }

    public OperationApplier(int operationType) {
        super();
        this.operationType = operationType;
    }
}
