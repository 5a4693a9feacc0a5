/*
 * Part of the Oracle stand-in (see OracleStubDriver): the Oracle package DBMS_RANDOM, function
 * VALUE(low, high), called as DBMS_RANDOM.RANDOM_VALUE (OracleSqlTranslator renames it, VALUE being
 * a key word in H2). It gives a random number at least low and below high, as an Oracle NUMBER
 * (so that round(...) of it is a whole number, as in Oracle).
 */
package stubs.oracle;

import java.math.BigDecimal;
import java.util.concurrent.ThreadLocalRandom;

public class DbmsRandom {

	public static BigDecimal value(double low, double high) {
		return BigDecimal.valueOf(low + ThreadLocalRandom.current().nextDouble() * (high - low));
	}
}
