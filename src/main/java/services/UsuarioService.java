/*
 * Checks typed credentials against the usuario table and returns the matching user with the role
 * and company names joined in.
 */
package services;

import banco.Conexao;
import java.util.List;
import negocio.cargo.Cargo;
import negocio.empresa.Empresa;
import negocio.usuario.Usuario;
import org.springframework.jdbc.core.JdbcTemplate;

public class UsuarioService {

    private final JdbcTemplate conexao = new Conexao().getConexaoDoBanco();

    /**
     * The user whose login and password match, with role and company; otherwise a user whose id is
     * null.
     */
    public Usuario login(Usuario usuario) {
        // The inner joins drop a user whose role or company row is missing, so such a user reads
        // as a failed login; the password is matched as stored text.
        List<Usuario> usuarios = conexao.query("""
                SELECT u.idUsuario, u.nomeUsuario, u.fkEmpresa, c.nomeCargo, e.nomeEmpresa FROM usuario u
                JOIN cargo c ON c.idCargo = u.fkCargo JOIN empresa e ON e.idEmpresa = u.fkEmpresa
                WHERE u.login = ? AND u.senha = ?""",
                (resultado, linha) -> new Usuario(resultado.getInt("idUsuario"), resultado.getString("nomeUsuario"),
                        resultado.getInt("fkEmpresa"), new Cargo(resultado.getString("nomeCargo")),
                        new Empresa(resultado.getString("nomeEmpresa"))),
                usuario.getLogin(), usuario.getSenha());
        // Only the first row is used when several users share the same login and password.
        return usuarios.isEmpty() ? new Usuario() : usuarios.get(0);
    }
}
