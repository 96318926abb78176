/*
 * Base for property operations that pairs an operation enum value with an operand wrapper. save
 * writes the operation under "t" and then the wrapper. load treats this object as an
 * OperationApplier and uses its operationType code to restore the enum value and build a matching
 * operand. apply resolves the operand, skips null values and false If conditions, and then hands
 * off to the abstract apply. load, or another way of setting the wrapper, must run before
 * randomize, which dereferences the wrapper without a check.
 */
package animation2;

import fi.braretec.utils.XmlElement;

import fi.braretec.framework.animation.gen.Operations.AnimationOperation;
import fi.braretec.framework.animation.gen.Operations.AudioOperation;
import fi.braretec.framework.animation.gen.Operations.BoolOperation;
import fi.braretec.framework.animation.gen.Operations.ColorOperation;
import fi.braretec.framework.animation.gen.Operations.NumberOperation;
import fi.braretec.framework.animation.gen.Operations.OperandType;

import java.util.Random;

public abstract class PropertyBase<T, K> implements PropertyOperation<T, K> {
	protected T operation;
	protected OperationWrapper wrapper;
	@Override
	public final void save(XmlElement menu) {
		// Written as the enum's string form, which load reads back with valueOf.
		menu.setAttribute("t", operation.toString());
		if (wrapper != null) {
			wrapper.save(menu);
		}
	}

	@Override
	public final void load(XmlElement target) {
		// Every subclass must also be an OperationApplier, or this cast throws ClassCastException.
		OperationApplier thiz = (OperationApplier) this;
		String val = target.getAttribute("t");
		Object result;
		// Code 0 is animation, 1 audio, 2 boolean, 3 color, and any other code is number.
		switch (thiz.operationType) {
		case 0:
			result = AnimationOperation.valueOf(val);
			break;
		case 1:
			result = AudioOperation.valueOf(val);
			break;
		case 2:
			result = BoolOperation.valueOf(val);
			break;
		case 3:
			result = ColorOperation.valueOf(val);
			break;
		default:
			result = NumberOperation.valueOf(val);
			break;
		}
		this.operation = (T) result;
		// Enum.valueOf throws IllegalArgumentException for an unknown name and
		// NullPointerException when "o" is missing.
		OperandType type = OperandType.valueOf(target.getAttribute("o"));
		switch (thiz.operationType) {
		case 0:
			wrapper = new OperationWrapper<T>(type, thiz.createAnimationValue(type));
			break;
		case 1:
			wrapper = new OperationWrapper<T>(type, thiz.createAudioValue(type));
			break;
		case 2:
			wrapper = new OperationWrapper<T>(type, thiz.createBoolValue(type));
			break;
		case 3:
			// hue, saturation and value changes take a plain number operand
			boolean isColorType = thiz.operation == ColorOperation.ChangeV || thiz.operation == ColorOperation.ChangeH
					|| thiz.operation == ColorOperation.ChangeS;
			if (isColorType) {
				wrapper = new OperationWrapper<T>(type, thiz.createNumberValue(type));
			} else {
				wrapper = new OperationWrapper<T>(type, thiz.createColorValue(type));
			}
			break;
		default:
			wrapper = new OperationWrapper<T>(type, thiz.createNumberValue(type));
			break;
		}
		if (wrapper != null) {
			wrapper.load(target);
			// After loading, the operand is also given the operation value just restored.
			wrapper.getOperand().setValue(operation);
		}
	}

	@Override
	public final void apply(Property2 property, AssetResolver resolver) {
		if (wrapper == null) {
			return;
		}
		// The operand is initialized with the resolver before its value is read, so getValue sees
		// resolved data.
		wrapper.init(resolver);
		if (wrapper.getValue() == null) {
			return;
		}
		// An If operand must be a ConditionalValueHolder. When its condition is false, the
		// property is left unchanged.
		if (wrapper.getOperandType() == OperandType.If) {
			ConditionalValueHolder holder = (ConditionalValueHolder) wrapper.getOperand();
			boolean isT = holder.evaluateCondition(resolver);
			if (!isT) {
				return;
			}
		}
		apply(property, operation, wrapper);
	}

	@Override
	public final void randomize(Random random) {
		wrapper.randomize(random);
	}

	protected abstract void apply(Property2 target, T operation, OperationWrapper wrapper);
}
