/*
 * Pairs an operand type with the ValueProperty operand that supplies an operation's value, and
 * forwards each other call to that operand. save writes the operand type before the operand, but
 * load only restores the operand, because the type is read beforehand to choose how the operand is
 * built.
 */
package animation2;

import crypto.Storable;

import fi.braretec.framework.animation.gen.Operations.OperandType;

import fi.braretec.utils.XmlElement;

import java.util.Random;

public final class OperationWrapper<T> implements Storable {
	private final OperandType operandType;
	private final ValueProperty<T> operand;
	
	public OperationWrapper(OperandType operandType, ValueProperty<T> assigned) {
		this.operandType = operandType;
		this.operand = assigned;
	}
	
	@Override
	public final void save(XmlElement element) {
		// Stored as the enum's string form, which PropertyBase.load turns back with
		// OperandType.valueOf.
		element.setAttribute("o", this.operandType.toString());
		operand.save(element);
	}

	public final ValueProperty<T> getOperand() {
		return operand;
	}

	public final void randomize(Random rand) {
		operand.randomize(rand);
	}

	public final T getValue() {
		return operand.getValue();
	}

	@Override
	public final void load(XmlElement element) {
		operand.load(element);
	}

	public final void init(AssetResolver resolver) {
		operand.init(resolver);
	}

	public final OperandType getOperandType() {
		return operandType;
	}

}
