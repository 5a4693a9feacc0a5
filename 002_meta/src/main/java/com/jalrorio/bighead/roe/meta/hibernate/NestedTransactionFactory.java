package com.jalrorio.bighead.roe.meta.hibernate;

import java.util.Properties;

import org.hibernate.ConnectionReleaseMode;
import org.hibernate.HibernateException;
import org.hibernate.Transaction;
import org.hibernate.TransactionException;
import org.hibernate.jdbc.JDBCContext;
import org.hibernate.transaction.JDBCTransaction;
import org.hibernate.transaction.JDBCTransactionFactory;
import org.hibernate.transaction.TransactionFactory;

/**
 * JDBC transactions that nest, for service calls that share the thread's session (see
 * HibernateSessionFactory): a begin inside a begun transaction only counts, the matching commit
 * only uncounts, and the outermost commit commits. A rollback inside marks the transaction, which
 * the outermost rollback (or commit) then rolls back. Named in hibernate.cfg.xml.
 */
public class NestedTransactionFactory implements TransactionFactory {
	private final JDBCTransactionFactory jdbcFactory = new JDBCTransactionFactory();

	public Transaction createTransaction(JDBCContext jdbcContext, Context context) throws HibernateException {
		return new NestedTransaction(jdbcContext, context);
	}

	public void configure(Properties props) throws HibernateException {
		jdbcFactory.configure(props);
	}

	public ConnectionReleaseMode getDefaultReleaseMode() {
		return jdbcFactory.getDefaultReleaseMode();
	}

	public boolean isTransactionManagerRequired() {
		return jdbcFactory.isTransactionManagerRequired();
	}

	public boolean areCallbacksLocalToHibernateTransactions() {
		return jdbcFactory.areCallbacksLocalToHibernateTransactions();
	}

	public boolean isTransactionInProgress(JDBCContext jdbcContext, Context context, Transaction transaction) {
		return jdbcFactory.isTransactionInProgress(jdbcContext, context, transaction);
	}

	private static class NestedTransaction extends JDBCTransaction {
		private int depth;
		private boolean rollbackOnly;

		NestedTransaction(JDBCContext jdbcContext, Context context) {
			super(jdbcContext, context);
		}

		public void begin() throws HibernateException {
			if (depth == 0) {
				rollbackOnly = false;
				super.begin();
			}
			depth++;
		}

		public void commit() throws HibernateException {
			if (depth > 1) {
				depth--;
				return;
			}
			depth = 0;
			if (rollbackOnly) {
				super.rollback();
				throw new TransactionException("Transaction rolled back by a nested call");
			}
			super.commit();
		}

		public void rollback() throws HibernateException {
			if (depth > 1) {
				depth--;
				rollbackOnly = true;
				return;
			}
			depth = 0;
			super.rollback();
		}
	}
}
