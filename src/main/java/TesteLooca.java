/*
 * Prints every process reported by the Looca library with its PID, its name, its CPU and memory
 * use to two decimals, and its bytes used as formatted by
 * ConversorMonitro.formatarBytesComPrefixo.
 */
import com.github.britooo.looca.api.core.Looca;
import com.github.britooo.looca.api.group.processos.Processo;

import util.ConversorMonitro;

public class TesteLooca {
    public static void main(String[] args) {
        Looca looca = new Looca();

        for (Processo processo : looca.getGrupoDeProcessos().getProcessos()) {
            // The trailing %n adds to the text block's last line break, leaving a blank line
            // between processes.
            System.out.printf("""
                              PID: %d
                              Nome: %s
                              Uso CPU: %.2f
                              Uso Memória: %.2f
                              Bytes Utilizados: %s
                              %n""", processo.getPid(), processo.getNome(), processo.getUsoCpu(),
                    processo.getUsoMemoria(), ConversorMonitro.formatarBytesComPrefixo(processo.getBytesUtilizados()));
        }
    }
}
