/*
 * Checks arithmetic formulas and extracts their divisors. A formula is split on spaces, and each
 * token that contains an operator goes through transform and then calculate. Calculate folds the
 * postfix back into a parenthesised string and records the right operand of each division.
 * Placeholders sit between '#' signs, and numbers become Integer or Double. Any exception raised
 * while parsing makes the formula invalid.
 */
package com.jalrorio.bighead.roe.meta.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FormulaUtil {

	// Converts an infix expression to postfix order; '@' marks the end of input
	public static List<Object> transform(String infix) {
		int len = infix.length();
		infix = infix + '@';
		Stack<Character> stack = new Stack<Character>();
		stack.push('@');
		List<Object> postfix = new ArrayList<Object>();
		// Characters other than digits, '.', '#', parentheses and the four operators match no
		// branch and are skipped, so letters and '=' are ignored.
		for (int i = 0; i < len + 1; i++) {
			if (Character.isDigit(infix.charAt(i))) {
				StringBuffer sb = new StringBuffer();
				while (Character.isDigit(infix.charAt(i)) || infix.charAt(i) == '.') {
					sb.append(infix.charAt(i));
					i++;
				}
				if (sb.indexOf(".") != -1) {
					postfix.add(Double.valueOf(sb.toString()));
				} else {
					postfix.add(Integer.valueOf(sb.toString()));
				}
				// The inner loop stops one character past the number, so i steps back before the
				// for loop advances it.
				i--;
				continue;
			}
			if (infix.charAt(i) == '#') {
				StringBuffer sb = new StringBuffer();
				// A placeholder runs to the next '#', with both signs included. Without a closing
				// '#', the scan passes the sentinel and throws StringIndexOutOfBoundsException.
				do {
					sb.append(infix.charAt(i));
					i++;
				} while (infix.charAt(i) != '#');
				sb.append(infix.charAt(i));
				postfix.add(sb.toString());
				continue;
			}
			switch (infix.charAt(i)) {
			case '(':
				stack.push(Character.valueOf(infix.charAt(i)));
				break;
			case ')':
				while (stack.peek().charValue() != '(') {
					postfix.add(stack.pop());
				}
				stack.pop();
				break;
			case '@':
			case '*':
			case '+':
			case '-':
			case '/':
				while ((stack.peek().charValue() != '@') && (compare(stack.peek().charValue(), infix.charAt(i)))) {
					postfix.add(stack.pop());
				}
				if (infix.charAt(i) != '@') {
					stack.push(Character.valueOf(infix.charAt(i)));
				}
			}
		}
		return postfix;
	}

	/**
	 * Returns true when the stacked operator must pop before cur. '*' and '/' yield to all four
	 * operators, '+' and '-' yield only to '+' and '-', and every stacked symbol yields to '@'.
	 */
	public static boolean compare(char peek, char cur) {
		if ((peek == '*') && ((cur == '+') || (cur == '-') || (cur == '/') || (cur == '*'))) {
			return true;
		}
		if ((peek == '/') && ((cur == '+') || (cur == '-') || (cur == '*') || (cur == '/'))) {
			return true;
		}
		if ((peek == '+') && ((cur == '+') || (cur == '-'))) {
			return true;
		}
		if ((peek == '-') && ((cur == '+') || (cur == '-'))) {
			return true;
		}
		return cur == '@';
	}

	// Rebuilds the postfix expression symbolically and collects every divisor expression
	public static List<String> calculate(List<Object> postfix) throws Exception {
		int i = 0;
		int size = postfix.size();
		Stack<Object> operandStack = new Stack<Object>();
		List<String> denominatorList = new ArrayList<String>();

		for (i = 0; i < size; i++) {
			// Worked example for #1#/(#1#+#2#): the postfix is #1#, #1#, #2#, +, /. The '+' pushes
			// (#1#+#2#), and the '/' records that string as the divisor and pushes
			// (#1#/(#1#+#2#)).
			if ((postfix.get(i).getClass() == Double.class) || (postfix.get(i).getClass() == Integer.class)) {
				operandStack.push(postfix.get(i));
			} else if (postfix.get(i).getClass() == String.class) {
				operandStack.push(postfix.get(i));
			} else {
				// Too few operands make pop throw EmptyStackException, and leftover operands raise
				// the error below. verifyFormula turns either case into false.
				Object rightOperand = operandStack.pop();
				Object leftOperand = operandStack.pop();
				switch (((Character) postfix.get(i)).charValue()) {
				case '/':
					denominatorList.add(rightOperand.toString());
				}
				operandStack.push("(" + String.valueOf(leftOperand) + postfix.get(i) + String.valueOf(rightOperand) + ")");
			}
		}
		if (operandStack.size() > 1) {
			throw new Exception("formula error!");
		}
		return denominatorList;
	}

	public static List<Object> getDenominatorList(String formula) throws Exception {
		// Returns null for an invalid formula, and an empty list when no token contains '/'.
		if (!verifyFormula(formula)) {
			return null;
		}
		List<Object> denominatorList = new ArrayList<Object>();
		String[] tokens = formula.split(" ");
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].indexOf("/") != -1) {
				List<Object> postfix = transform(tokens[i]);
				denominatorList.addAll(calculate(postfix));
			}
		}
		return denominatorList;
	}

	public static boolean verifyFormula(String formula) {
		try {
			String[] tokens = formula.split(" ");
			for (int i = 0; i < tokens.length; i++) {
				if ((tokens[i].indexOf("/") != -1) || 
						(tokens[i].indexOf("+") != -1) || 
						(tokens[i].indexOf("-") != -1) || 
						(tokens[i].indexOf("*") != -1)) {
					List<Object> postfix = transform(tokens[i]);
					calculate(postfix);
				}
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static void main(String[] arg) throws Exception {
		String s = "case when (#1#+#2#) = 0 then 0 else #1#/(#1#+#2#) end";
		System.out.println("公式正确性：" + verifyFormula(s));
		List<Object> denominatorList = getDenominatorList(s);
		if (denominatorList != null){
			for (Object denominator : denominatorList) {
				System.out.println(denominator);
			}
		}
	}
}
