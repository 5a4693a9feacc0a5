/*
 * Turns a calc-type code into the text of a SQL aggregate over one column, in two flavours.
 * getCalcstrInterByType wraps the column in nvl with a default and, for "L" and "F", picks the
 * value from the latest or earliest date_id. getCalcstrByType maps a null aggregate to 0 and takes
 * plain max for "L". In both, exact codes are checked before the prefix codes C, N and T, and an
 * unmatched code yields "".
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.common;

public class Calc {
	
		/*按计算类型生成原始指标的聚合表达式 */
		public String getCalcstrInterByType(String data_type,String src_col,String calc_type,String date_id,String def_val) {
			// A null calc type returns the column unaggregated, and only this method checks for
			// it.
			if (calc_type == null) {
				return src_col;
			}
			if ("S".equals(calc_type)) {
				return "sum(nvl("+src_col+","+def_val+"))";
			} else if ("M".equals(calc_type)) {
				return "max(nvl("+src_col+","+def_val+"))";
			} else if ("A".equals(calc_type)) {
				return "avg(nvl("+src_col+","+def_val+"))";
			} else if ("I".equals(calc_type)) {
				return "min(nvl("+src_col+","+def_val+"))";
			} else if ("L".equals(calc_type)) {
				if("4".equals(data_type)){
					// Latest value: each non-null row becomes its date_id timestamp followed by
					// the value, and max picks the row with the latest timestamp. Replacing that
					// timestamp with '' leaves the value, e.g. P1+v1 and P2+v2 with P1<P2 give v2.
					// For data type "4" the value is formatted and parsed back with to_date.
					return "to_date(replace(max(case\n"+
									"when "+src_col+" is not null then\n"+ 
									"concat(to_char("+date_id+", 'YYYY-MM-DD HH24:MI:SS'), \n" +
									"to_char("+src_col+", 'YYYY-MM-DD HH24:MI:SS'))\n" +
									"end),\n" +
									"max(case\n" +
									"when "+src_col+" is not null then\n" +
									"to_char("+date_id+", 'YYYY-MM-DD HH24:MI:SS')\n" +
									"end),\n" +
									"''),\n"+
									"'YYYY-MM-DD HH24:MI:SS')";
				}
					// For other data types the value is concatenated as is; nvl returns '' when no
					// row has a non-null value.
					return "nvl(replace(max(case "+
									"when "+src_col+" is not null then "+ 
									"concat(to_char("+date_id+", 'YYYY-MM-DD HH24:MI:SS') , "+src_col+") "+
									"end),"+
									"max(case "+
									"when "+src_col+" is not null then "+   
									"to_char("+date_id+", 'YYYY-MM-DD HH24:MI:SS')"+
									"end),"+
									"''),"+
									"'')";
			} else if ("F".equals(calc_type)) {
				if("4".equals(data_type)){
					// "F" mirrors "L", but min selects the row with the earliest date_id.
					return "to_date(replace(min(case\n"+
							"when "+src_col+" is not null then\n"+ 
							"concat(to_char("+date_id+", 'YYYY-MM-DD HH24:MI:SS') , \n" +
							"to_char("+src_col+", 'YYYY-MM-DD HH24:MI:SS'))\n" +
							"end),\n" +
							"min(case\n" +
							"when "+src_col+" is not null then\n" +
							"to_char("+date_id+", 'YYYY-MM-DD HH24:MI:SS')\n" +
							"end),\n" +
							"''),\n"+
							"'YYYY-MM-DD HH24:MI:SS')";
				}
					return "nvl(replace(min(case "+
							"when "+src_col+" is not null then "+ 
							"concat(to_char("+date_id+", 'YYYY-MM-DD HH24:MI:SS') , "+src_col+") "+
							"end),"+
							"min(case "+
							"when "+src_col+" is not null then "+   
							"to_char("+date_id+", 'YYYY-MM-DD HH24:MI:SS')"+
							"end),"+
							"''),"+
							"'')";
			} else if (calc_type.startsWith("C")) {
				// ltrim with 'C#' strips leading C and # characters, so "C#5" gives threshold 5
				// and the expression yields 1 when the sum is at least 5, else 0.
				return "case when sum("+src_col+")>=ltrim('"+calc_type+"','C#') then 1 else 0 end";
			} else if (calc_type.startsWith("N")) {
				// Because nulls are replaced by def_val first, this counts every row, not only
				// non-null ones.
				return "COUNT(nvl("+src_col+","+def_val+"))";
			} else if (calc_type.startsWith("T")) {
				return "COUNT(DISTINCT(nvl("+src_col+","+def_val+")))";
			}
			return "";
		}
		
		/**
		 * This variant has no null check, so a null calc type passes every equals test and throws
		 * NullPointerException at startsWith.
		 */
		public String getCalcstrByType(String data_type,String src_col,String calc_type) {
			if ("S".equals(calc_type)) {
				// The case expression makes an all-null or empty group give 0 instead of null;
				// "M", "A" and "I" do the same.
				return " case when sum("+src_col+") is null then 0 else sum("+src_col+") end ";
			} else if ("M".equals(calc_type)) {
				return " case when max("+src_col+") is null then 0 else max("+src_col+") end ";
			} else if ("A".equals(calc_type)) {
				return " case when avg("+src_col+") is null then 0 else avg("+src_col+") end ";
			} else if ("I".equals(calc_type)) {
				return " case when min("+src_col+") is null then 0 else min("+src_col+") end ";
			} else if ("L".equals(calc_type)) {
				if("4".equals(data_type)){
					// Unlike the inter variant, "L" here is a plain max of the column with no
					// date_id ordering, and there is no "F" branch.
					return "to_date(max("+src_col+"))";
				}else {
					return "max("+src_col+")";
				}
			} else if (calc_type.startsWith("C")) {
				return "case when sum("+src_col+")>=ltrim('"+calc_type+"','C#') then 1 else 0 end";
			} else if (calc_type.startsWith("N")) {
				// Without nvl, COUNT skips nulls here, and "T" counts distinct non-null values.
				return "COUNT("+src_col+")";
			} else if (calc_type.startsWith("T")) {
				return "COUNT(DISTINCT("+src_col+"))";
			}
			return "";
		}
}
